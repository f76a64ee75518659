/*
 * Stores the received size, scaled by the captured factor, into the state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size

class SizeScaleLambda(val scale: Float, val sizeState: MutableState<Size>) : (Size) -> Unit {

    override fun invoke(size: Size) {
        val width = size.width * scale
        val height = size.height * scale
        // The write happens only on change, to avoid needless state updates; for example, scale
        // 0.5 on 200x100 stores 100x50.
        if (sizeState.value.width != width || sizeState.value.height != height) {
            sizeState.value = Size(width, height)
        }
    }
}
