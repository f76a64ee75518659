/*
 * Holds the suspended state of UpdateStep.update: one spilled value, the last result and a step
 * label. Each resumption stores the result and calls update with null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateStepContinuation(
    val instance: UpdateStep,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var spilledValue: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return UpdateStep.update(instance, null, this)
    }
}
