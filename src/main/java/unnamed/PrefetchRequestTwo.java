/*
 * Concrete state type that passes its StateHandle unchanged to BaseFragmentState.
 */
package unnamed;

public final class PrefetchRequestTwo extends BaseFragmentState implements StateHolder {
    public PrefetchRequestTwo(StateHandle handle) {
        super(handle);
    }
}
