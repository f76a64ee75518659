/*
 * Continuation for a suspending call. On resume it stores the result, sets the top bit of label,
 * and re-enters ContinuationResolver.resolve with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CoroutineResultContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var owner: ContinuationSource? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // -2147483648 is Int.MIN_VALUE, so this sets only the sign bit and keeps the lower bits.
        label = label or (-2147483648)
        return ContinuationResolver.resolve(null, this as Continuation<Any?>)
    }
}
