/*
 * Suspended state for a call on SuspendingStore, with fields that keep its job, active flag and
 * owner between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation2<R>(val store: SuspendingStore<Any?>, completion: ContinuationImpl?) : ContinuationImpl(completion) {
	
	var job: FileDataStore? = null
	var isActive = false
	var owner: SuspendingStore<*>? = null
	var result: Any? = null
	var label = 0
	
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		label = label or Int.MIN_VALUE
		// Re-enters the store with this continuation, whose fields carry the state.
		return store.invoke(null, this)
	}
}
