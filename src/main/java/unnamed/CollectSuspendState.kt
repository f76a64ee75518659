/*
 * Continuation state for ClassificationViewModel.collect: the fields carry values across
 * suspensions, and invokeSuspend stores the resume result before re-entering collect with this
 * same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CollectSuspendState(
    val owner: ClassificationViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var source: ClassificationViewModel? = null
    var resumeValue: Any? = null
    var suspendLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeValue = result
        // ORing with Int.MIN_VALUE sets only the sign bit and keeps the step in the low bits, e.g.
        // label 1 becomes Int.MIN_VALUE + 1.
        suspendLabel = suspendLabel or Int.MIN_VALUE
        return owner.collect(this)
    }
}
