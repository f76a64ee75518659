/*
 * Holds the suspension state of a MotionOwner.animate call. On resume it stores the result, sets
 * the sign bit of label and re-enters animate with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DelegatingContinuation(
    val motionOwner: MotionOwner,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var callback: Function1<*, *>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return motionOwner.animate(null, 0f, null, this)
    }
}
