/*
 * Continuation for a suspending call to TextClassifierOwner.classifyText. Its fields keep values
 * across a suspension; on resumption it saves the result, flags state and calls classifyText again
 * with itself, passing null or 0 for the other arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    @JvmField val owner: TextClassifierOwner,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation)
{
	@JvmField var text: CharSequence? = null
	@JvmField var source: Any? = null
	@JvmField var matcher: Mutex? = null
	@JvmField var offset: Long = 0
	@JvmField var result: Any? = null
	@JvmField var state: Int = 0

	public override fun invokeSuspend(result: Result<Any?>): Any?
	{
		// Keeps the raw result value, not a boxed Result
		this.result = result.value
		// Sets the highest bit and leaves the lower bits unchanged; for example, state 1 becomes
		// 0x80000001.
		state = state or Int.MIN_VALUE
		return TextClassifierOwner.classifyText(owner, null, 0L, null, this)
	}
}
