/*
 * Draws the static body of the weak-password confirmation screen, a centred title above a centred
 * description in a top-aligned column with fixed gaps. It takes no parameters and reads only
 * string resources, the shared colour palette and the typography styles, so it holds no state of
 * its own.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * Spacers give a 132dp gap above the title, 12dp between title and description, and 34dp below the
 * description.
 */
@Composable
fun WeakPasswordConfirmContent() {
    // Each Text fills the width with 16dp side padding, so TextAlign.Center centres its lines even
    // though the column aligns children to the start.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Spacer(modifier = Modifier.height(132.dp))
            Text(
                stringResource(R.string.screen_weak_password_confirm_title_label),
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = ColorPalette.textColor,
                textAlign = TextAlign.Center,
                style = AppTypography.readexDisplay34
            )
            Spacer(Modifier.height(12.dp))
            Text(
                stringResource(R.string.screen_weak_password_confirm_description_label),
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                color = ColorPalette.textColor,
                textAlign = TextAlign.Center,
                style = AppTypography.openSansLabelLarge
            )
            Spacer(Modifier.height(34.dp))
        }
    )
}
