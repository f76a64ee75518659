/*
 * Supplies cached values backed by a StoreImpl built from the given function, on top of a base
 * class that receives StoreDefaults.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CachedValueFactory<T> extends CachedValueBase<T> {
    public final StoreImpl<T> store;

    public CachedValueFactory(Function1<? super StoreScope, ? extends T> function1) {
        super(new StoreDefaults());
        this.store = new StoreImpl<>(function1);
    }

    @Override
    public final CachedValue<T> create(T t) {
        // The third argument is true exactly when t is null; the remaining flags are fixed.
        return new CachedValue<>(this, t, t == null, null, true);
    }

    @Override
    public final ValueStore getStore() {
        return this.store;
    }
}
