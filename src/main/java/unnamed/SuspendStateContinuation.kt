/*
 * Resume state for FidelityRepository.loadFidelityPoints. It keeps the delivered result and the
 * state label, and calls loadFidelityPoints again with itself so the function continues at the
 * step the label records.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendStateContinuation(
    private val owner: FidelityRepository,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as a resumption of the suspended function.
        label = label or Integer.MIN_VALUE
        return owner.loadFidelityPoints(this)
    }
}
