/*
 * Builds a row split between a weighted phone area and a trailing mail icon button. When a number
 * exists, the phone area is a clickable icon-and-number row; otherwise it is an equal-weight
 * spacer that keeps the button pinned to the end.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * The card's contact row: the restaurant's phone number, dialled on a tap ([DialRestaurantAction],
 * which tracks the call with the restaurant's name and postal code), and the contact button
 * ([onContactRequested]).
 */
@Composable
fun RestaurantContactSection(
    modifier: Modifier,
    phone: String?,
    name: String?,
    postalCode: String?,
    onContactRequested: () -> Unit,
) {
    val analytics = LocalAnalyticsTracker.current
    // The application context, not the composition's own context, is what gets handed to the dial
    // action.
    val context = LocalContext.current.applicationContext
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        if (!phone.isNullOrEmpty()) {
            // Keyed on phone, name and postal code, so the action is rebuilt when any of them
            // changes; a null name or postal code is passed as an empty string.
            val dial = remember(phone, name, postalCode) {
                DialRestaurantAction(analytics, name.orEmpty(), postalCode.orEmpty(), context, phone)
            }
            // weight(1f) gives the phone area all the width the button leaves, and because
            // clickable comes before padding, the padded area is part of the touch target.
            Row(modifier = Modifier.weight(1f).clickable(onClick = dial).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Call, contentDescription = null, tint = ColorPalette.accent)
                Spacer(Modifier.width(8.dp))
                Text(text = phone, color = ColorPalette.textPrimary, style = AppTypography.openSansBody14)
            }
        } else {
            // Without this spacer the button would move to the start of the row when there is no
            // phone.
            Spacer(Modifier.weight(1f))
        }
        IconButton(onClick = onContactRequested) {
            Icon(Icons.Filled.MailOutline, contentDescription = null, tint = ColorPalette.accent)
        }
    }
}
