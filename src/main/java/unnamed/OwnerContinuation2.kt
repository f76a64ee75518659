/*
 * Resumable continuation for repository.loadAccount: on resume it records the incoming result,
 * marks label and calls loadAccount again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OwnerContinuation2(
    val repository: UserAccountRepository,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var result: Any? = null

    var label = 0

    @Throws(ApiException::class)
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing with Int.MIN_VALUE sets only the sign bit, so a label of 1 becomes Int.MIN_VALUE
        // + 1.
        this.label = this.label or Int.MIN_VALUE
        return repository.loadAccount(this)
    }
}
