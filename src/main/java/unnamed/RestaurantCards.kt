/*
 * Chooses between two cards depending on whether restaurant info is present. When it is null, the
 * card is a tappable prompt. Otherwise it is a column of name, address line, status card and an
 * optional distance, and a tap reports the restaurant's id and reference.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R

/**
 * The favourite restaurant on the home tab: its card (name, address, opening status and distance)
 * opening the restaurant's page, or, when there is none, the prompt to choose one.
 */
@Composable
fun RestaurantCards(
    modifier: Modifier?,
    infos: RestaurantInfos?,
    distanceLabel: String,
    onRestaurantCardRequested: (String, String) -> Unit,
    onRestaurantRequested: () -> Unit,
) {
    // A null modifier is accepted and replaced by an empty one, so both cards always fill the
    // width.
    val cardModifier = (modifier ?: Modifier).fillMaxWidth()
    val colors = CardDefaults.cardColors(containerColor = ColorPalette.cardBackground)
    if (infos == null) {
        Card(modifier = cardModifier.clickable(onClick = onRestaurantRequested), colors = colors) {
            Text(
                text = stringResource(R.string.screen_home_empty_favorite_restaurant_label),
                modifier = Modifier.padding(16.dp),
                color = ColorPalette.textPrimary,
                style = AppTypography.openSansBody14,
            )
        }
        // The early return keeps the detailed card from rendering when there is no restaurant.
        return
    }
    Card(
        modifier = cardModifier.clickable {
            // A missing id or reference becomes an empty string, so the callback always gets two
            // non-null values, with "" in place of what is absent.
            onRestaurantCardRequested(infos.id().orEmpty(), infos.reference().orEmpty())
        },
        colors = colors,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = infos.name().orEmpty(),
                color = ColorPalette.textPrimary,
                style = AppTypography.readexTitle18,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = infos.nameWithAddress(),
                color = ColorPalette.textSecondary,
                style = AppTypography.openSansCaption12,
            )
            Spacer(Modifier.height(8.dp))
            // The opening status comes from RestaurantCard, which receives the whole info object.
            RestaurantCard(infos = infos)
            // An empty label skips both the spacer and the text, so no stray 8 dp gap is left
            // under the status.
            if (distanceLabel.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(text = distanceLabel, color = ColorPalette.textSecondary, style = AppTypography.openSansCaption12)
            }
        }
    }
}
