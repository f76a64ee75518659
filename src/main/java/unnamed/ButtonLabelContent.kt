/*
 * Renders a button label as a horizontally centered row: the label text, colored by the
 * highlighted flag, then an optional 18dp icon tinted with ButtonIconTint and set 8dp after the
 * text. The class only holds values, and invoke draws them, so an instance can be built once and
 * then called from inside a button's row content.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class ButtonLabelContent(
    val highlighted: Boolean,
    val label: String,
    val iconRes: Int?,
    val textRes: Int?,
) {
    @Composable
    operator fun invoke(button: RowScope) {
        Row(horizontalArrangement = Arrangement.Center) {
            Text(
                text = label,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = if (highlighted) HighlightedLabelColor else DefaultLabelColor,
                style = ButtonLabelStyle,
            )
            // With no iconRes only the text is drawn; when textRes is null the icon gets an empty
            // content description.
            iconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = textRes?.let { text -> stringResource(text) } ?: "",
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp)
                            .size(18.dp),
                    colorFilter = ColorFilter.tint(ButtonIconTint),
                )
            }
        }
    }
}
