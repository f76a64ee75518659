/*
 * A focus callback object for the birthday field; with any kind other than 0 it does nothing.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

/**
 * The birthday field taking the focus opens the date picker (kind 0).
 */
class BirthdayFocusHandler(
    private val onBirthdayDatePickerVisibilityChanged: (Boolean) -> Unit,
    private val kind: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        // Only gaining focus opens the picker; losing focus never closes it here.
        if (kind == 0 && state.isFocused) onBirthdayDatePickerVisibilityChanged(true)
    }
}
