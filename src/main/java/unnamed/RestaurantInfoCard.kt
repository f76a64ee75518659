/*
 * Draws a rounded card with a left column and a heart button on the right. The column stacks the
 * restaurant's formatted name, its address and the RestaurantCard status line. The caller owns the
 * favourite state and only receives the tap, so the heart changes only when the card is recomposed
 * with a new isFavorite.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

/**
 * The top of a restaurant's card: its name, address and opening status, with the favourite
 * button, filled when the restaurant is already the favourite ([isFavorite]); a tap on it asks for
 * the restaurant to become the favourite.
 */
@Composable
fun RestaurantInfoCard(
    modifier: Modifier,
    details: RestaurantInfos?,
    isFavorite: Boolean,
    onFavoriteRequested: () -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackgroundColor),
    ) {
        // Top alignment keeps the heart level with the name, however tall the text column grows.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.Top) {
            // The weight gives the column all the width the button leaves, so a long name or
            // address wraps instead of pushing the heart off the card.
            Column(modifier = Modifier.weight(1f)) {
                // A null details gives empty texts, so the card keeps its layout before the
                // restaurant is known.
                Text(text = details?.formattedName() ?: "", color = ColorPalette.textPrimary, style = AppTypography.readexTitle18)
                Spacer(Modifier.height(8.dp))
                Text(text = details?.address() ?: "", color = AddressTextColor, style = SheetBodyStyle)
                Spacer(Modifier.height(8.dp))
                // RestaurantCard receives details even when it is null and handles that case
                // itself.
                RestaurantCard(infos = details)
            }
            // The button never changes the favourite state itself; it only calls back.
            IconButton(onClick = onFavoriteRequested) {
                Icon(
                    if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = null,
                    tint = ColorPalette.accent,
                )
            }
        }
    }
}
