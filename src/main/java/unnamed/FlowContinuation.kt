/*
 * Holds the suspended state of Collectable.collect: one spilled collector state, one spilled
 * block, the last result and a step label. Each resumption stores the result and calls collect
 * again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowContinuation(
    val instance: Collectable,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var spilledState: CollectorState? = null
    var spilledBlock: Function2<Any?, Any?, Any?>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while its low bits keep the step number.
        label = label or Integer.MIN_VALUE
        return instance.collect(null, null, this)
    }
}
