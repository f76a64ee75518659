/*
 * Concrete state type that passes its StateHandle unchanged to BaseFragmentState.
 */
package unnamed;

public final class PrefetchRequestOne extends BaseFragmentState implements StateHolder {
    public PrefetchRequestOne(StateHandle handle) {
        super(handle);
    }
}
