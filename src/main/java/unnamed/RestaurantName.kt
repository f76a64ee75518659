/*
 * Shows a restaurant's name in the primary text colour, with the style the caller passes.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

/** A restaurant's formatted name on one line; empty without a restaurant. */
@Composable
fun RestaurantName(restaurant: RestaurantInfos?, style: TextStyle) {
    Text(
        text = restaurant?.formattedName() ?: "",
        color = ColorPalette.textPrimary,
        style = style,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
