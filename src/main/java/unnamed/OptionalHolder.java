/*
 * Records whether value was non-null at construction. present is final, so a later assignment to
 * value leaves it unchanged.
 */
package unnamed;

public final class OptionalHolder {

    public final boolean present;
    public InitializerScope value;

    public OptionalHolder(InitializerScope value) {
        boolean z = false;
        if (value != null) {
            z = true;
        }
        this.present = z;
        this.value = value;
    }
}
