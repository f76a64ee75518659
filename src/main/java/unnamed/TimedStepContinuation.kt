/*
 * Holds the suspended state of TimedStep.execute: one spilled Long, the last result and a step
 * label. Each resumption stores the result and calls execute with zero, null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class TimedStepContinuation(val instance: TimedStep, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var spilledLong: Long = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return instance.execute(0L, null, this)
    }
}
