/*
 * Flips the boolean state on each call and then marks the holder dirty.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ToggleStateLambda(
    private val state: MutableState<Boolean>,
    private val holder: ToggleHolder
): () -> Unit {
    override fun invoke() {
        state.value = !state.value
        holder.dirty = true
    }
}
