/*
 * Wraps an execution context and may suspend withMutex on a semaphore before delegating the call.
 * fold presents the wrapper as a single element and passes itself, not the delegate's elements, to
 * operation.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/** 执行上下文包装器，在门闩打开前挂起调用，之后将调用转发给被包装的上下文。 */
internal class RateLimitedContext(private val delegate: ExecutionContext) : ExecutionContext {

    private val mutex = Semaphore()

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override suspend fun <R> withMutex(block: (Long) -> R): R {
        var isLockedSnapshot: Boolean
        synchronized(mutex.lock) {
            isLockedSnapshot = mutex.isLocked
        }
        // If the snapshot shows the semaphore unlocked, the call suspends. Its continuation is
        // queued in waiters with a CancelHandler attached, and block runs on the delegate only
        // after the coroutine resumes.
        if (!isLockedSnapshot) {
            suspendCancellableCoroutine<Unit> {
                synchronized(mutex.lock) { mutex.waiters += it }
                it.invokeOnCancellation(CancelHandler(mutex, it))
            }
        }
        return delegate.withMutex(block)
    }
}
