/*
 * A singleton coroutine dispatcher that hands every task to the shared Dispatcher scheduler with
 * the second flag true. dispatch and dispatchYield differ only in the third flag.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class IoDispatcher extends BaseDispatcher {
    public static final IoDispatcher INSTANCE;

    static {
        IoDispatcher dispatcher = new IoDispatcher();
        INSTANCE = dispatcher;
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        Dispatcher.INSTANCE.scheduler.dispatch(runnable, true, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        Dispatcher.INSTANCE.scheduler.dispatch(runnable, true, true);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int i) {
        Sentinel.check(i);
        // After Sentinel.check, a requested parallelism at or above ParallelismLimits.MAX returns
        // this same dispatcher; smaller values go to the base implementation.
        if (i >= ParallelismLimits.MAX) {
            return this;
        }
        return super.limitedParallelism(i);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
