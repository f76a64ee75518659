/*
 * A continuation for retry that, on resume, stores the result, sets the sign bit of label, and
 * calls retry again with owner and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryingContinuation(
    val owner: RetryingOperation<Any?>,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var value: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return retry(owner, this)
    }
}
