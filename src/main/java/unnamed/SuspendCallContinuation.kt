/*
 * Stores each resumed value in result, then re-enters owner.runWithTimeout with 0L, null and this
 * frame so the call continues.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendCallContinuation<T>(
    val owner: SuspendingInputNode.HandlerCoroutine<Any?>,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var result: Any? = null
    var pending: JobHandle? = null
    override fun invokeSuspend(value: Any?): Any? {
        result = value
        return owner.runWithTimeout(0L, null, this)
    }
}
