/*
 * A continuation for DelayedProvider.waitFor that, on resume, records the result, sets the sign
 * bit of label, and calls waitFor again with 0 and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class SuspendInvokeContinuation(val owner: DelayedProvider, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var elapsed: Ref.LongRef? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return owner.waitFor(0L, this)
    }
}
