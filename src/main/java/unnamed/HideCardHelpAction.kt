/*
 * Click callback that writes false to the shared state; calling it while already hidden changes
 * nothing.
 */
package unnamed

import androidx.compose.runtime.MutableState

/**
 * A tap on the card help overlay's background hides it.
 */
class HideCardHelpAction(private val isShowing: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isShowing.value = false
    }
}
