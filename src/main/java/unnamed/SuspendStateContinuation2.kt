/*
 * Holds the state of a suspended collectFirst call: its spilled locals, the last result and the
 * resume label. On resume it stores the result, sets label's high bit and calls
 * ReadOnlyStateFactory.collectFirst again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class SuspendStateContinuation2<T>(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var `L$0`: Ref.ObjectRef<*>? = null
    var `L$1`: ValueCollector? = null
    var result: Any? = null
    var label: Int = 0

    constructor() : this(null) {
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE

        return ReadOnlyStateFactory.collectFirst(null, this)
    }
}
