/*
 * A marker type whose toString returns Empty; Composer.Companion.EMPTY is an instance of it.
 */
package unnamed;

public final class EmptyMarker {
    @Override
    public final String toString() {
        return "Empty";
    }
}
