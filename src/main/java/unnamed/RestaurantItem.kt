/*
 * Shows one restaurant as a selectable card with name, address and a distance text, followed by
 * 16dp of vertical space. The card is marked selected when the restaurant's reference equals the
 * reference passed in. Clicking runs a RestaurantSelectAction built from the focus manager, that
 * reference and onSelect.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

@Composable
fun RestaurantItem(
    restaurant: RestaurantInfos,
    reference: String,
    formState: FocusManager,
    onSelect: (String) -> Unit,
    locationProvider: (Double?, Double?) -> String
) {
    // The distance text is computed once from the coordinates and kept in remembered state. Since
    // remember has no keys, a later restaurant or provider in the same slot does not recompute it.
    val intelligentHint = remember {
        mutableStateOf(
            locationProvider(
                restaurant.latitude(),
                restaurant.longitude()
            )
        )
    }

    // A missing reference falls back to an empty string before the comparison with reference.
    val restaurantRef = restaurant.reference() ?: ""
    val selected = restaurantRef == reference
    val shopName = restaurant.formattedName()
    val location = restaurant.address()
    val distance = intelligentHint.value

    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
    // A remembered interaction source combined with null indication makes the card clickable
    // without press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = null
    // The click handler is rebuilt only when the focus manager, callback or reference changes, so
    // it stays stable across recompositions.
    val onClick = remember(formState, onSelect, restaurantRef) {
        RestaurantSelectAction(
            formState = formState,
            restaurantRef = restaurantRef,
            onSelect = onSelect
        )
    }

    SelectableDistanceCard(
        selected = selected,
        titleLabel = shopName,
        detailLabel = location,
        distanceLabel = distance,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick
        )
    )

    Spacer(modifier = Modifier.height(16.dp))
}
