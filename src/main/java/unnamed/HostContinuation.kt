/*
 * Coroutine frame that delegates each resumption to the host's resume with itself; the result
 * argument is not read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HostContinuation(private val host: ContinuationHost, completion: Continuation<Any?>?): ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return host.resume(this)
    }
}
