/*
 * Supplies a sharing policy with zero buffer and zero replay, whose start command depends on the
 * sign of the subscription count and whose stop command is always the third command given, plus a
 * helper that starts a suspend block under a given thread context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class CoroutineContextHelper : SharingPolicy {
    override fun bufferCapacity(): Int {
        return 0
    }

    override fun initialReplayCount(): Int {
        return 0
    }

    override fun startCommand(
        subscriptionCount: Long,
        shared: ShareCommand,
        shared_1: ShareCommand,
        shared_2: ShareCommand
    ): ShareCommand {
        // The bound is zero, so a negative count gives shared and any other count gives shared_1.
        return if (subscriptionCount < 0 * 1000000L) shared else shared_1
    }

    override fun stopCommand(
        subscriptionCount: Long,
        shared: ShareCommand,
        shared_1: ShareCommand,
        shared_2: ShareCommand
    ): ShareCommand {
        return shared_2
    }


    companion object {
        // Runs the block in the given context, restoring the previous thread context afterwards
        @JvmStatic
        fun runWithContext(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: suspend Any?.() -> Any?,
            continuation: Continuation<Any?>
        ): Any? {
            val restoreState = ThreadContextStates.update(context, countOrElement)
            val result: Any?
            try {
                val frame = FrameContinuation(continuation, context)
                // The block starts on the current thread, and its value or the suspension marker
                // is returned to the caller.
                result = block.startCoroutineUninterceptedOrReturn(value, frame)
            } finally {
                ThreadContextStates.restore(context, restoreState)
            }
            return result
        }
    }


}
