/*
 * Renders a labelled switch whose checked and enabled state come from the caller, and reports each
 * toggle through onCheckedChanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import dev.Flunch1.R

/**
 * The e-mail opt-in for the restaurant's newsletter.
 */
@Composable
fun NewsletterToggleContent(onCheckedChanged: (Boolean) -> Unit, checked: Boolean, enabled: Boolean) {
    LabeledSwitch(label = R.string.screen_create_account_completion_newsletter_label, checked = checked, onCheckedChanged = onCheckedChanged, enabled = enabled)
}
