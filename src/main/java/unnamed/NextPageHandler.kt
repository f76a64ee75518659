/*
 * Any kind other than 0 skips the focus step and goes straight to the next-page request;
 * clearFocus(false) does not force focus away.
 */
package unnamed

import androidx.compose.ui.focus.FocusManager

/**
 * The register form's next button (kind 0): the keyboard focus is dropped, then the next page is
 * requested.
 */
class NextPageHandler(
    private val kind: Int,
    private val focusManager: FocusManager,
    private val onNextPageRequested: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) focusManager.clearFocus(false)
        onNextPageRequested()
    }
}
