/*
 * Passes its state, enablement and change callback straight to one labeled switch with a fixed
 * string label.
 */
package unnamed

import androidx.compose.runtime.Composable
import dev.Flunch1.R

/**
 * The SMS opt-in for the restaurant's own offers.
 */
@Composable
fun SmsToggleContent(onCheckedChanged: (Boolean) -> Unit, checked: Boolean, enabled: Boolean) {
    LabeledSwitch(label = R.string.app_name, checked = checked, onCheckedChanged = onCheckedChanged, enabled = enabled)
}
