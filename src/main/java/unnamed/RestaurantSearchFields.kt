/*
 * Stacks three layers in one full-screen Box: the map content, the SearchScreen at the top and,
 * when allowed, a sheet surface at the bottom. The sheet shows only while the state's bottom sheet
 * flag is set and a restaurant is selected. Choosing a restaurant from the results also raises
 * that flag, so the sheet appears with the selection. Tapping the sheet requests the selected
 * restaurant's card by id and reference.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

/**
 * The restaurants tab over its map ([content]): the search card at the top, and at the bottom the
 * sheet of the selected restaurant while it is displayed, whose tap opens the restaurant's card.
 * Typed text searches addresses; once an address is picked the restaurants, re-sorted from it,
 * are listed under the field.
 */
@Composable
fun RestaurantSearchFields(
    uiState: RestaurantUiState,
    updateRestaurantSelected: (RestaurantInfos) -> Unit,
    updateIsBottomSheetDisplayed: (Boolean) -> Unit,
    onSearchInputChanged: (String) -> Unit,
    searchRestaurantInput: String,
    content: @Composable () -> Unit,
    requestUpdateFavoriteRestaurant: (RestaurantInfos) -> Unit,
    favoriteRestaurant: RestaurantInfos?,
    placesInput: String,
    predictions: List<AutocompletePrediction>,
    onPredictionSelected: (AutocompletePrediction) -> Unit,
    selectedPrediction: AutocompletePrediction?,
    onRestaurantCardRequested: (String, String) -> Unit,
) {
    // The restaurants are listed after an address was picked, the predictions then being gone.
    val restaurantsResult = uiState.restaurantResults.ifEmpty {
        // An example: with restaurantResults empty, a prediction chosen and no predictions left,
        // the full restaurantList is used; while predictions still show, the list is empty.
        if (selectedPrediction != null && predictions.isEmpty()) uiState.restaurantList else emptyList()
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The content is drawn first, so the search card and the sheet lie over the map.
        content()
        SearchScreen(
            modifier = Modifier.align(Alignment.TopCenter).padding(16.dp),
            searchInput = placesInput.ifEmpty { searchRestaurantInput },
            onSearchInputChanged = onSearchInputChanged,
            placesResult = predictions,
            onSelectedPlaceChanged = onPredictionSelected,
            selectedPlace = selectedPrediction,
            restaurantsResult = restaurantsResult,
            updateRestaurantSelected = { restaurant ->
                updateRestaurantSelected(restaurant)
                updateIsBottomSheetDisplayed(true)
            },
            location = uiState.userLocation,
            onRestaurantCardRequested = onRestaurantCardRequested,
            selectedRestaurant = uiState.restaurantSelected,
            requestUpdateFavoriteRestaurant = requestUpdateFavoriteRestaurant,
        )
        // A local val lets the null check smart-cast, so the click lambda and the sheet arguments
        // see a non-null restaurant.
        val selected = uiState.restaurantSelected
        if (uiState.isBottomDisplayed && selected != null) {
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .clickable { onRestaurantCardRequested(selected.id().orEmpty(), selected.reference().orEmpty()) },
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                color = ColorPalette.surface,
            ) {
                // Without a known favourite, the selected restaurant is passed in its place; the
                // content is built and invoked at once inside the surface.
                RestaurantBottomSheetContent(
                    selected,
                    favoriteRestaurant ?: selected,
                    { requestUpdateFavoriteRestaurant(selected) },
                    uiState.userLocation,
                ).invoke()
            }
        }
    }
}
