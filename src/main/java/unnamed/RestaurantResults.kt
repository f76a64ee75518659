/*
 * Renders one scrolling list, at most 360 dp tall, with the address predictions above the
 * restaurant rows. A click on a prediction clears focus first, which closes the keyboard, and then
 * reports the prediction. A restaurant row is drawn by RestaurantItem, which receives the selected
 * reference and a distance lambda. Only the restaurant whose id matches the selected one gets an
 * extra row with a heart and an arrow, and the arrow requests that restaurant's card by id and
 * reference.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R

/**
 * The results under the search field: the address predictions first, then the restaurants, each
 * with its distance from [location]. Picking a prediction hands it to the place search; picking a
 * restaurant selects it, and the selected one offers the favourite and card actions.
 */
@Composable
fun RestaurantResults(
    formState: FocusManager,
    location: LatLng?,
    selectedPlace: AutocompletePrediction?,
    firstPlace: AutocompletePrediction?,
    selectedRestaurant: RestaurantInfos?,
    firstRestaurant: RestaurantInfos?,
    searchInput: String,
    restaurantsResult: List<RestaurantInfos>,
    placesResult: List<AutocompletePrediction>,
    onSelectedPlaceChanged: (AutocompletePrediction) -> Unit,
    updateRestaurantSelected: (RestaurantInfos) -> Unit,
    requestUpdateFavoriteRestaurant: (RestaurantInfos) -> Unit,
    onRestaurantCardRequested: (String, String) -> Unit,
) {
    // The context is read here so the distance lambda can format a string resource outside
    // composition.
    val context = LocalContext.current
    // Distances are in kilometres with one decimal, or empty without a location.
    val distanceLabel: (Double?, Double?) -> String = { latitude, longitude ->
        if (location != null && latitude != null && longitude != null) {
            val distance = LocationProvider.Haversine.haversineDistance(location.latitude, location.longitude, latitude, longitude)
            // "%.1f" rounds to one decimal with the default locale's separator: 2.347 becomes
            // "2.3", or "2,3" in a French locale.
            context.getString(R.string.restaurant_bottom_sheet_distance, "%.1f".format(distance))
        } else ""
    }
    // The height cap keeps the results from covering the whole map; anything longer scrolls inside
    // the 360 dp.
    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
        items(placesResult) { prediction ->
            // The first row gets a top gap; the selected prediction is drawn in the accent colour.
            if (prediction == firstPlace) Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Focus is cleared before the callback, so the keyboard is already closing
                        // when the place search starts.
                        formState.clearFocus()
                        onSelectedPlaceChanged(prediction)
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Place, contentDescription = null, tint = ColorPalette.textSecondary)
                Spacer(Modifier.padding(start = 8.dp))
                Text(
                    text = prediction.getFullText(null).toString(),
                    color = if (prediction == selectedPlace) ColorPalette.accent else ColorPalette.textPrimary,
                    style = AppTypography.openSansBody14,
                )
            }
        }
        // The restaurants share the same LazyColumn as the predictions, so both scroll together
        // under the one height cap.
        items(restaurantsResult) { restaurant ->
            if (restaurant == firstRestaurant) Spacer(Modifier.height(16.dp))
            // Keyed by restaurant and location: RestaurantItem remembers the distance it first shows.
            key(restaurant.id(), location) {
                RestaurantItem(
                    restaurant = restaurant,
                    reference = selectedRestaurant?.reference() ?: "",
                    formState = formState,
                    onSelect = { updateRestaurantSelected(restaurant) },
                    locationProvider = distanceLabel,
                )
            }
            // The action row follows only the row whose id equals the selected restaurant's id.
            if (selectedRestaurant != null && restaurant.id() == selectedRestaurant.id()) {
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                    IconButton(onClick = { requestUpdateFavoriteRestaurant(restaurant) }) {
                        // This heart is always drawn outlined, and its tap asks the caller to make
                        // this restaurant the favourite.
                        Icon(Icons.Filled.FavoriteBorder, contentDescription = null, tint = ColorPalette.accent)
                    }
                    Spacer(Modifier.weight(1f))
                    // A missing id or reference is sent as an empty string rather than null.
                    IconButton(onClick = { onRestaurantCardRequested(restaurant.id().orEmpty(), restaurant.reference().orEmpty()) }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, tint = ColorPalette.accent)
                    }
                }
            }
        }
    }
}
