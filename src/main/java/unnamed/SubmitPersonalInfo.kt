/*
 * A click handler that runs two steps in a fixed order.
 */
package unnamed

import androidx.compose.ui.focus.FocusManager

/**
 * The edit form's save button: the field being typed in loses the focus (closing the keyboard),
 * then the update is requested.
 */
class SubmitPersonalInfo(
    private val focusManager: FocusManager,
    private val updateUserRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Runs before the request, so editing in the focused field ends before the update starts.
        focusManager.clearFocus()
        updateUserRequest()
    }
}
