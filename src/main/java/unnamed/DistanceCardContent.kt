/*
 * Stacks the card's texts in one full-width column padded by 16 dp. A distance row with a tinted
 * location icon is added only when the distance label is not empty.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.Flunch1.R

/**
 * A restaurant card's text: its name, its address, and its distance when there is one.
 */
@Composable
fun DistanceCardContent(titleLabel: String, detailLabel: String, distanceLabel: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = titleLabel, color = ColorPalette.textPrimary, style = RestaurantNameStyle)
        Spacer(Modifier.height(4.dp))
        Text(text = detailLabel, color = AddressTextColor, style = SheetBodyStyle)
        // An empty label removes both the row and its spacer, so a card without a distance ends
        // right after the address.
        if (distanceLabel.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description. The distance text next to it is what
                // carries the meaning for accessibility services.
                Image(
                    painter = painterResource(R.drawable.ic_40here),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(DistanceIconTint),
                )
                Spacer(Modifier.width(8.dp))
                Text(text = distanceLabel, color = DistanceTextColor, style = SheetBodyStyle)
            }
        }
    }
}
