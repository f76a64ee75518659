/*
 * Returns a composable lambda instead of composing directly, so a caller can pass it as a card's
 * content slot. The resources and isSelected are captured when it is built, so a new lambda is
 * needed when the selection changes.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The inside of a card choice: its icon, title and description, the title in the selection colour
 * when chosen.
 */
fun cardHeaderContent(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    isSelected: Boolean,
): @Composable () -> Unit = {
    Column(Modifier.padding(16.dp)) {
        // No content description, since the title below names the choice.
        Image(painter = painterResource(iconRes), contentDescription = null)
        Spacer(Modifier.height(8.dp))
        // Only the title follows the selection; the icon and the description look the same either
        // way.
        Text(
            stringResource(titleRes),
            color = if (isSelected) ColorPalette.selectedBorder else ColorPalette.titleText,
            style = AppTypography.readexTitle18,
        )
        Spacer(Modifier.height(4.dp))
        Text(stringResource(descriptionRes), color = ColorPalette.textSecondary, style = AppTypography.openSansBody14)
    }
}
