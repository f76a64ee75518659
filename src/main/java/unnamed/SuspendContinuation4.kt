/*
 * A continuation frame for a suspending call on OwnerState. When resumed, it stores the result,
 * sets the sign bit of label, and re-enters owner.resume with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation4(
    private val owner: OwnerState, continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(p0: Any?): Any? {

        result = p0
        label = label or Int.MIN_VALUE

        return owner.resume(null, this)
    }
}
