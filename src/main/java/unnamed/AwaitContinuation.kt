// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class AwaitContinuation(
    val parent: ContinuationOwner<Any?>,
    it: ContinuationImpl?
) : ContinuationImpl(it) {
    /** A [ContinuationOwner] kept across the suspension. */
    var owner: ContinuationOwner<*>? = null

    var label = 0

    /**
     * The result this continuation was resumed with.
     */
    var result: Any? = null

    var flags = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit in flags and keeps the other bits. Then hands this continuation,
        // holding the resumed value, back to the parent.
        flags = flags or Int.MIN_VALUE
        return parent.handleSuspend(this)
    }
}
