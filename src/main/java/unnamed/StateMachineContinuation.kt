/*
 * Continuation frame for owner.refreshCoupons. invokeSuspend stores the resumed result, then
 * re-enters refreshCoupons with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation(
    val owner: FidelityRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var pending: PendingState? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the sign bit, keeping the lower state bits of label.
        label = label or Int.MIN_VALUE
        return owner.refreshCoupons(this)
    }
}
