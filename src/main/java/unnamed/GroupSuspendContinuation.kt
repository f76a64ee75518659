/*
 * Keeps the suspended state of PartsProcessor.collectParts so the function can resume where it
 * stopped. The fields hold the current destination, the parts array, the index and count, the
 * delivered result and the state label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GroupSuspendContinuation(private val owner: PartsProcessor, completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var current: Destination? = null
    var parts: Array<Any?>? = null
    var index = 0
    var count = 0
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the call as a resumption of the suspended function.
        label = label or Integer.MIN_VALUE
        return owner.collectParts(null, this)
    }
}
