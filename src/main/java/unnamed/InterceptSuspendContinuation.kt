/*
 * Keeps the resume state for TokenRefreshInterceptor.intercept. On resume it stores the delivered
 * result and calls intercept again with itself as the continuation, and intercept reads label to
 * pick the step to continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InterceptSuspendContinuation(private val owner: TokenRefreshInterceptor, completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as a resumption of the suspended function.
        label = label or Integer.MIN_VALUE
        return TokenRefreshInterceptor.intercept(owner, this)
    }
}
