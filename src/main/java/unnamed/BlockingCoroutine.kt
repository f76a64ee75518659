package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine bound to [waitingThread]; when it completes on another thread,
 * the waiting thread is unparked.
 */
class BlockingCoroutine<T>(
    context: CoroutineContext,
    val waitingThread: Thread,
    val eventLoop: LoopHandle?,
) : CoroutineBase<T>(context, true) {

    override fun unparkWaiter(state: Any?) {
        // When the coroutine completes on the waiting thread itself, that thread is running rather
        // than parked, so no unpark is needed.
        if (Thread.currentThread() != waitingThread) {
            LockSupport.unpark(waitingThread)
        }
    }
}
