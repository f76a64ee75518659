/*
 * Function that reads the state's current value on every call, not once at creation.
 */
package unnamed

import androidx.compose.runtime.State

class FloatStateLambda(
    @JvmField val state: State<Float>
) : Function0<Float> {

    override fun invoke(): Float {
        return state.value
    }

}
