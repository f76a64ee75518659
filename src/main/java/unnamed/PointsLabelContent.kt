/*
 * Draws a full-width row with an icon followed by a text label, both centered vertically.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PointsLabelContent(icon: Int, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative icon: the null content description makes accessibility services skip it, and
        // it is inset 16dp from the start.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterVertically)
        )
        // Fixed 12dp gap between the icon and the text.
        Spacer(modifier = Modifier.width(12.dp))
        // The 24dp vertical padding on the text adds height to the row, since the image has no
        // vertical padding of its own.
        Text(
            text = text,
            style = AppTypography.readexTitle15,
            color = ColorPalette.textColor,
            modifier = Modifier.padding(vertical = 24.dp)
        )
    }
}
