/*
 * Continuation state for ContinuationOwner.retry. The fields keep locals, a Ref holder, a finished
 * flag and a retry counter alive across suspensions. On resume it stores the result and calls
 * retry again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class RetrySuspendState(
    val owner: ContinuationOwner<Any>,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var localValue: Any? = null
    var savedValue: Any? = null
    var serializedValue: Serializable? = null
    var resultRef: Ref.ObjectRef<Any?>? = null
    var finished: Boolean = false
    var retryCount: Int = 0
    var resumeResult: Any? = null
    var suspendLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeResult = result
        suspendLabel = suspendLabel or Int.MIN_VALUE
        // Resumption always passes false as the second argument and this same state object as the
        // continuation, so the counters and refs above carry over.
        return ContinuationOwner.retry(owner, false, this)
    }
}
