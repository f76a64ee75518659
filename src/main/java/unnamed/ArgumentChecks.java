/*
 * Static helpers that each throw an unchecked exception with the given message, so an argument,
 * state or index check fails in one call. The Void-returning variants fit where an expression is
 * needed and never return normally.
 */
package unnamed;

public final class ArgumentChecks {

    public static final void failIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final Void failIllegalArgumentAny(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void failIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static final Void failIllegalStateAny(String message) {
        throw new IllegalStateException(message);
    }

    public static final void failIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
