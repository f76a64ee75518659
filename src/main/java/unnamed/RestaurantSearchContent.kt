/*
 * Lays out the restaurant search screen in a full-size Box anchored top-start. It passes the view
 * model's methods, the places search state and the search manager into RestaurantSearchFields as
 * values and callbacks. The geolocation permission content is added after them, so it draws above
 * the fields.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel
import unnamed.PlacesComponentUiState as PlacesSearchState
import unnamed.RestaurantUiState as RestaurantsUiState

@Composable
fun RestaurantSearchContent(
    placesSearchState: PlacesSearchState,
    viewModel: RestaurantsViewModel,
    uiState: RestaurantsUiState,
    placesSearchManager: PlacesSearchManager,
    content: @Composable () -> Unit,
    geolocationUiState: GeolocationComponentUiState,
    favoriteRestaurant: State<RestaurantInfos?>,
    onRestaurantCardRequested: (String, String) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The arguments are positional, so their order must match RestaurantSearchFields'
        // parameter list exactly. favoriteRestaurant.value is read here, so this composable
        // recomposes whenever that State changes.
        RestaurantSearchFields(
            uiState,
            viewModel::selectRestaurant,
            viewModel::updateIsBottomSheetDisplayed,
            viewModel.placesSearch::search,
            uiState.currentSearch,
            content,
            viewModel::requestUpdateFavoriteRestaurant,
            favoriteRestaurant.value,
            placesSearchState.placesSearchInput,
            placesSearchState.placesResults,
            placesSearchManager::selectPrediction,
            placesSearchState.selectedPrediction,
            onRestaurantCardRequested
        )
        // Placed last in the Box, so this content is drawn on top of the search fields.
        GeolocationPermissionContent(
            geolocationManager = viewModel.geolocationComponent,
            geolocationComponentUiState = geolocationUiState,
            onLocationPermission = {},
            onSettingsRedirect = {}
        )
    }
}
