/*
 * Continuation that holds the resume result and the state label for RetryingOperation.execute, and
 * calls back into execute on each resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerSuspendContinuation(
    private val owner: RetryingOperation<Any?>,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit of label lets execute tell a resumption apart from a fresh call.
        this.label = this.label or Int.MIN_VALUE
        return RetryingOperation.execute(this.owner, this)
    }
}
