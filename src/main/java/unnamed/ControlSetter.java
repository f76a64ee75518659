/*
 * Forwards primary and secondary index updates to the target, used as a Slider, after a
 * writability check on this item.
 */
package unnamed;

public final class ControlSetter extends ItemBase implements Bindable {

    public ControlSetter(ViewContext viewContext) {
        super(viewContext);
    }

    // Always fails; usable instances come from the other constructor.
    public ControlSetter() {
        super(null);
        throw null;
    }

    public final void setPrimaryIndex(int index) {
        // Called before the cast and the setter call, so the check runs ahead of any change to the
        // target.
        ensureWritable();
        ((Slider) target).setPrimaryIndex(index);
    }

    public final void setSecondaryIndex(int index) {
        ensureWritable();
        ((Slider) target).setSecondaryIndex(index);
    }
}
