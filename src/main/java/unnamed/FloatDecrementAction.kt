/*
 * Subtracts each delta from a shared mutable float box and passes the new running value to the
 * callback.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FloatDecrementAction(
    private val offset: Ref.FloatRef,
    private val onOffsetChanged: (Float) -> Unit
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        offset.element -= delta
        onOffsetChanged(offset.element)
    }
}
