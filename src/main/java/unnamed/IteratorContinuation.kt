/*
 * Holds suspension state for forEachSuspending: the current iterator, the result and the label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class IteratorContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var iterator: Iterator<*>? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks a resumption when forEachSuspending is entered again.
        label = label or Integer.MIN_VALUE
        return SharingStrategy.forEachSuspending(null, this)
    }
}
