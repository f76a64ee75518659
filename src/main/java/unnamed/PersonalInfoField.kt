/*
 * A Compose column that stacks two texts: a caption-style label resolved from a string resource,
 * then the value in body style. A placeholder resource stands in when the value is missing.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * One read-only row of the personal info screen: its label, then its value. A null or empty value
 * shows [emptyLabel] instead.
 */
@Composable
fun PersonalInfoField(
    @StringRes textId: Int,
    value: String?,
    @StringRes emptyLabel: Int = R.string.screen_personal_info_not_specified,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(
            text = stringResource(textId),
            style = AppTypography.openSansCaption12,
            color = ColorPalette.labelText,
        )
        // isNullOrEmpty treats both null and "" as missing, so an empty string shows the
        // placeholder rather than a blank line; a value of " " is still printed as it is.
        Text(
            text = if (value.isNullOrEmpty()) stringResource(emptyLabel) else value,
            style = AppTypography.openSansBody14,
            color = ColorPalette.textColor,
        )
    }
}
