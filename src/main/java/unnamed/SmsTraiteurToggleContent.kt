/*
 * Passes its state, enablement and change callback unchanged to one labeled switch with a fixed
 * string label.
 */
package unnamed

import androidx.compose.runtime.Composable
import dev.Flunch1.R

/**
 * The SMS opt-in for the catering offers.
 */
@Composable
fun SmsTraiteurToggleContent(onCheckedChanged: (Boolean) -> Unit, checked: Boolean, enabled: Boolean) {
    LabeledSwitch(label = R.string.screen_restaurant_card_service_caterer, checked = checked, onCheckedChanged = onCheckedChanged, enabled = enabled)
}
