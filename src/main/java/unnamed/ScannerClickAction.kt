/*
 * A click handler that hides the software keyboard, when there is one, before flagging that the
 * camera should be requested.
 */
package unnamed

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * A tap on the card-shaped area under the physical card code: the keyboard closes and the camera
 * is asked for, to scan the card.
 */
class ScannerClickAction(
    private val analyticsTracker: AnalyticsTracker,
    private val updateShouldRequestCamera: (Boolean) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override fun invoke() {
        // With a null controller the hide step is skipped, but the flag is still set.
        keyboardController?.hide()
        updateShouldRequestCamera(true)
    }
}
