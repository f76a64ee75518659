/*
 * Draws the search panel: a rounded, full-width column holding a text field that reports each edit
 * through onSearchInputChanged, then a divider and results list only when place predictions or
 * restaurants exist. The screen keeps no state of its own, since input, selections and results
 * come from the caller and user actions go back out through the callback parameters.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.ui.res.stringResource
import dev.Flunch1.R
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

@Composable
fun SearchScreen(
    modifier: Modifier,
    searchInput: String,
    onSearchInputChanged: (String) -> Unit,
    placesResult: List<AutocompletePrediction>,
    onSelectedPlaceChanged: (AutocompletePrediction) -> Unit,
    selectedPlace: AutocompletePrediction?,
    restaurantsResult: List<RestaurantInfos>,
    updateRestaurantSelected: (RestaurantInfos) -> Unit,
    location: LatLng?,
    onRestaurantCardRequested: (String, String) -> Unit,
    selectedRestaurant: RestaurantInfos?,
    requestUpdateFavoriteRestaurant: (RestaurantInfos) -> Unit,
) {
    // The focus manager must be read here during composition, as CompositionLocal values are only
    // available inside a composable, and is passed on to RestaurantResults as theme.
    val theme = LocalFocusManager.current
    // firstOrNull gives null on an empty list, so RestaurantResults receives null rather than an
    // exception when a search has returned nothing.
    val firstPlace = placesResult.firstOrNull()
    val firstRestaurant = restaurantsResult.firstOrNull()
    // animateContentSize animates the column's height as the divider and results appear or vanish
    // when the lists switch between empty and non-empty.
    Column(
        modifier = modifier
            .background(AppColors.searchBackground, RoundedCornerShape(28))
            .fillMaxWidth()
            .animateContentSize()
    ) {
        SearchTextField(
            modifier = Modifier.padding(horizontal = 8.dp),
            value = searchInput,
            onValueChange = onSearchInputChanged,
            null,
            null,
            false,
            { Icon(Icons.Default.Search, contentDescription = null) },
            {
                // Shows the hint while empty, a clear button otherwise
                if (searchInput.isEmpty()) {
                    Text(stringResource(R.string.main_navigation_restaurants))
                } else {
                    // Clearing sends an empty string through the same callback as typing, so the
                    // caller's input becomes empty and the next composition shows the hint again.
                    IconButton(onClick = { onSearchInputChanged("") }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            },
            null,
            null,
            null,
        )
        // Either list alone is enough, so zero places and three restaurants still shows the
        // divider and results.
        if (placesResult.isNotEmpty() || restaurantsResult.isNotEmpty()) {
            HorizontalDivider(
                modifier = Modifier.height(1.dp),
                color = ColorPalette.divider
            )
            // Results are composed with LocalOverscrollFactory set to null rather than the surrounding
            // value.
            CompositionLocalProvider(LocalOverscrollFactory provides null) {
                // Arguments are positional, so their order must match RestaurantResults' parameter
                // list.
                RestaurantResults(
                    theme,
                    location,
                    selectedPlace,
                    firstPlace,
                    selectedRestaurant,
                    firstRestaurant,
                    searchInput,
                    restaurantsResult,
                    placesResult,
                    onSelectedPlaceChanged,
                    updateRestaurantSelected,
                    requestUpdateFavoriteRestaurant,
                    onRestaurantCardRequested,
                )
            }
        }
    }
}
