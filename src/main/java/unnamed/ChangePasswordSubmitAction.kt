/*
 * A null keyboard controller skips only the hide; the submit still runs.
 */
package unnamed

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * The change-password button's click: the keyboard is hidden, then the submit runs.
 */
class ChangePasswordSubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onSubmit: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        onSubmit()
    }
}
