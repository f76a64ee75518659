package unnamed

import androidx.compose.runtime.MutableState

/**
 * Flips the boolean state on each call, then marks the owner as changed.
 */
class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val owner: ChangeTracker
) : () -> Unit {
    override operator fun invoke() {
        state.value = !state.value
        owner.changed = true
    }
}
