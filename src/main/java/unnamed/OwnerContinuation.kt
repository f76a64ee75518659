/*
 * Continuation for a suspending Owner.process call: on resume it stores the result, sets the sign
 * bit of label to mark a resumption, and re-enters owner.process with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OwnerContinuation<T>(
    @JvmField val owner: Owner,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var entry: StateEntry? = null

    @JvmField
    var isPending = false

    var resultState: Result<Any?> = Result.success(null)

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultState = result
        this.label = label or Int.MIN_VALUE
        return owner.process(null, this)
    }
}
