/*
 * Stores the resume value and a label for a suspended SuspendingCall.execute call, and passes
 * itself back into execute when resumed. The file-wide suppression allows reading Result's
 * internal value field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of a [SuspendingCall.execute] call
 */
class SuspendStateContinuation4(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var owner: ContinuationSource? = null
    var result: Any? = null
    var label: Int = 0

    constructor() : this(null) {
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit of label and keeps its lower bits.
        label = label or Integer.MIN_VALUE
        return SuspendingCall.execute(null, this)
    }
}
