/*
 * Continuation object that resumes Repository.refresh after it suspends, holding the step number
 * and saved values in its fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation5(
    val owner: Repository,
    result: ContinuationImpl
) : ContinuationImpl(result) {

    var state: RequestState<Any?>? = null
    var started: Boolean = false
    var result: Any? = null
    var label: Int = 0


    /**
     * Stores the resumed result and sets the sign bit of label while keeping its low bits. It then
     * re-enters refresh with false and this object, returning refresh's value or suspension
     * marker.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val owner1 = this.owner
        this.result = result
        label = label or Int.MIN_VALUE
        return owner1.refresh(false, this)
    }
}
