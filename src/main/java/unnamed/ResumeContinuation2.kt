/*
 * Continuation for a suspended call into repository.loadAccount. When resumed, it saves the result
 * value, sets the sign bit of label, and calls loadAccount again with null and itself, returning
 * whatever that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation2(
    @JvmField val repository: UserAccountRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return repository.loadAccount(null, this)
    }

}
