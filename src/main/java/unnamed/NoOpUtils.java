/*
 * Holds one static method that does nothing and returns immediately.
 */
package unnamed;

public final class NoOpUtils {
    public static void noOp() {
    }
}
