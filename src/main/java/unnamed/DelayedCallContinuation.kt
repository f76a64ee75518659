/*
 * Continuation that drives a suspended invokeDelayed call of its owner: on resume it keeps the
 * result, sets the resumed flag in state, and calls invokeDelayed again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DelayedCallContinuation<T>(
    val owner: DelayedCall.Scope<Any>,
    impl: Continuation<Any?>?
) : ContinuationImpl(impl) {

    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as being resumed
        this.state = this.state or Int.MIN_VALUE
        return this.owner.invokeDelayed(0L, null, this)
    }
}
