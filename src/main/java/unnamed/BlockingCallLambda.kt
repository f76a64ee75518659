package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/** Wraps [function] in a suspend block that runs it interruptibly in the scope's context. */
fun <R> blockingCallLambda(function: () -> R): suspend CoroutineScope.() -> R = {
    executeBlockingCall(function)
}

fun <R> CoroutineScope.executeBlockingCall(function: () -> R): R {
    try {
        // Lets a cancellation of the scope's job interrupt the running thread
        val threadState = InterruptibleThreadState()
        threadState.setup(coroutineContext.job)
        try {
            // clearInterrupt in finally runs whether function returns or throws.
            return function.invoke()
        } finally {
            threadState.clearInterrupt()
        }
    } catch (e: InterruptedException) {
        // Turns the interrupt into a cancellation, with the interrupt kept as its cause, so the
        // coroutine sees a normal cancel.
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}
