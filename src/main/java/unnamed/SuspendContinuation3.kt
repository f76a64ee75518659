/*
 * Resumes a suspended RequestOwner.send call: the receiver, saved locals and a state word live in
 * fields, and each resumption calls send again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of RequestOwner.send; keeps its locals between suspensions.
class SuspendContinuation3(
    @JvmField val owner: RequestOwner,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    @JvmField var sender: RequestCallback? = null
    @JvmField var label: String? = null
    @JvmField var names: Array<String>? = null
    @JvmField var count: Int = 0
    @JvmField var index: Int = 0
    @JvmField var result: Any? = null
    @JvmField var state: Int = 0

    /**
     * Stores the raw result and sets the sign bit of state, then passes null, 0 and this object to
     * send.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        state = state or Int.MIN_VALUE
        return RequestOwner.send(owner, null, 0, this)
    }
}
