/*
 * Runs a suspending block under a time limit. Both entry points wrap the caller's continuation in
 * a TimeoutCoroutine and pass it to runWithTimeoutCoroutine, which arms the timer and starts the
 * block. withTimeout lets the TimeoutException escape, while withTimeoutOrNull turns its own
 * timeout into null.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// Schedules the timeout on the delay of the caller's context, then starts the block undispatched.
fun <U, T : U> runWithTimeoutCoroutine(coroutine: TimeoutCoroutine<U, in T>, block: suspend CoroutineScope.() -> T): Any? {
    val timerHandle = Delays.get(coroutine.delegate.context).schedule(coroutine.timeMillis, coroutine, coroutine.context)
    Jobs.disposeOnCompletion(coroutine, DisposeTimer(timerHandle))
    // The result goes straight back out of the suspendCoroutineUninterceptedOrReturn lambda, so it
    // has to be either the block's value or the suspension marker.
    return Undispatched.startOrReturn(coroutine, false, coroutine, block)
}

suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
    // A zero or negative limit fails at once, before any coroutine or timer is created.
    if (timeMillis <= 0L) {
        throw TimeoutException("Timed out immediately", null)
    }
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        runWithTimeoutCoroutine(TimeoutCoroutine(timeMillis, uCont), block)
    }
}

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    if (timeMillis <= 0L) {
        return null
    }
    // Remembered so that the catch can tell this call's timeout apart from others. For example, an
    // inner withTimeout(10) inside an outer withTimeoutOrNull(100) throws past the outer call
    // instead of yielding null.
    var coroutine: TimeoutCoroutine<*, *>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
            coroutine = timeoutCoroutine
            runWithTimeoutCoroutine(timeoutCoroutine, block)
        }
    } catch (w: TimeoutException) {
        // Only the timeout of this call turns into null; others propagate.
        if (w.coroutine !== coroutine) {
            throw w
        }
        return null
    }
}
