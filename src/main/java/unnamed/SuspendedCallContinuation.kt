@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendedCallContinuation(
    val owner: ValueUpdater,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var result: Any? = null
    var label: Int = 0
    /**
     * Stores the resumed value and sets the sign bit on label to flag a resume, then re-enters
     * update with this frame to continue.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return owner.update(null, 0f, null, this)
    }
}
