/*
 * Resume state for InfoHandler.fetchInfo: it stores the delivered result and calls fetchInfo again
 * with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResultSuspendContinuation<E>(
    private val owner: InfoHandler<E>,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val invokeSuspend: Any?
        this.result = result.value
        // Marks the call as a resumption of the suspended function.
        label = label or Integer.MIN_VALUE
        invokeSuspend = InfoHandler.fetchInfo(owner, this)
        // The suspension marker is passed on unwrapped so that the caller also suspends; any
        // finished value is wrapped in ReceiveResult.
        if (invokeSuspend === COROUTINE_SUSPENDED) {
            return invokeSuspend
        }
        return ReceiveResult(invokeSuspend)
    }
}
