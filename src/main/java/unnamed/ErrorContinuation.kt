/*
 * Suspended state for collect, keeping a caught exception and the resume result between
 * suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ErrorContinuation<T>(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
	
	var exception: Throwable? = null
	var result: Any? = null
	var label = 0
	
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		label = label or Int.MIN_VALUE
		// Nulls are passed because collect reads its state from this continuation.
		return collect(null, null, null, this@ErrorContinuation)
	}
}
