/*
 * Lays out the notification consent switches as two titled groups, SMS and email, with two
 * switches in each. NotificationSection holds no state of its own. It passes each current value
 * and its change callback straight to the matching toggle composable, and hands the single enabled
 * flag to all four. SectionWithContent draws a title and stacks any number of composable items
 * under it.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

@Composable
fun NotificationSection(
    smsEnabled: Boolean, onSmsChanged: (Boolean) -> Unit,
    smsTraiteurEnabled: Boolean, onSmsTraiteurChanged: (Boolean) -> Unit,
    newsletterEnabled: Boolean, onNewsletterChanged: (Boolean) -> Unit,
    emailTraiteurEnabled: Boolean, onEmailTraiteurChanged: (Boolean) -> Unit,
    enabled: Boolean
) {
    // The outer column and each section use the same background and shape, so the sections are
    // drawn over an identical backdrop.
    Column(
        modifier = Modifier
            .background(ColorPalette.sectionBackground, ShapeTokens.sectionShape)
            .fillMaxWidth()
    ) {
        // From SMS section
        SectionWithContent(
            R.string.screen_personal_info_from_sms_title,
            { SmsToggleContent(onSmsChanged, smsEnabled, enabled = enabled) },
            { SmsTraiteurToggleContent(onSmsTraiteurChanged, smsTraiteurEnabled, enabled = enabled) }
        )
        // This 40dp gap is the only space between the SMS group and the email group.
        Spacer(modifier = Modifier.height(40.dp))
        // From Email section
        SectionWithContent(
            R.string.screen_personal_info_from_email_title,
            { NewsletterToggleContent(onNewsletterChanged, newsletterEnabled, enabled = enabled) },
            { EmailTraiteurToggleContent(onEmailTraiteurChanged, emailTraiteurEnabled, enabled = enabled) }
        )
    }
}

@Composable
fun SectionWithContent(
    @StringRes titleRes: Int,
    vararg content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .background(ColorPalette.sectionBackground, ShapeTokens.sectionShape)
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(titleRes),
            style = AppTypography.readexTitle18,
            color = ColorPalette.titleText
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Each item gets its own 8dp spacer, on top of the 8dp after the title, so the first item
        // sits 16dp below the title. With no items, only the title and one spacer are drawn.
        content.forEach { item ->
            Spacer(modifier = Modifier.height(8.dp))
            item()
        }
    }
}
