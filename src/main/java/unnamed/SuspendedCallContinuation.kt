package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendedCallContinuation(
    val owner: ValueUpdater,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var result: Any? = null
    /**
     * Stores the resumed value, then re-enters update with this frame to continue.
     */
    override fun invokeSuspend(value: Any?): Any? {
        result = value
        return owner.update(null, 0f, null, this)
    }
}
