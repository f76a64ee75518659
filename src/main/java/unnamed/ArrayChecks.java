/*
 * Throws NullPointerException for the first null among the first count elements, with a message
 * built from that index.
 */
package unnamed;

public final class ArrayChecks {
    public static void checkNonNullElements(int count, Object[] elements) {
        int i = 0;
        while (i < count) {
            if (elements[i] != null) {
                i++;
            } else {
                throw new NullPointerException(StringFormatter.format(i, "at index "));
            }
        }
    }
}
