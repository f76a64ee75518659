/*
 * Continuation that keeps saved state, owner and iterator across suspensions. On resume it stores
 * the result, sets the sign bit of stateBits, and re-enters ContinuationOwner.execute with its
 * owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(
    private val owner: ContinuationOwner<Any>,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedState: Any? = null
    var savedOwner : ContinuationOwner<Any>? = null
    var savedIterator : SavedIterator? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        stateBits = stateBits or Int.MIN_VALUE
        return ContinuationOwner.execute(this.owner, null, this as Continuation<Any>)
    }
}
