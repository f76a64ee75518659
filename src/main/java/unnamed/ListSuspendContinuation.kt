/*
 * Keeps the locals of ListProcessor.process across suspensions: the list, its state, the loop
 * index and size, plus the result and label. When resumed, it calls process again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ListSuspendContinuation(
    private val owner: ListProcessor,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var list: List<Any?>? = null
    var state: ListState? = null
    var index = 0
    var size = 0
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as a resumption of the suspended function.
        label = label or Integer.MIN_VALUE
        return owner.process(this)
    }
}
