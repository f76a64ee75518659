package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel

@Composable
fun RestaurantSearchContent(
    placesSearchState: PlacesSearchState,
    viewModel: RestaurantsViewModel,
    uiState: RestaurantsUiState,
    placesSearchManager: PlacesSearchManager,
    content: @Composable () -> Unit,
    geolocationUiState: GeolocationComponentUiState,
    favoriteRestaurant: State<RestaurantInfos?>
) {
    // Children stack in the Box, and later children draw above earlier ones.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Events from the fields go to the view model and the places manager through method
        // references. Reading favoriteRestaurant.value here makes this composable recompose when
        // the favourite changes.
        RestaurantSearchFields(
            uiState,
            viewModel::updateRestaurantSelected,
            viewModel::updateIsBottomSheetDisplayed,
            viewModel.placesSearch::updatePlacesSearchInput,
            uiState.searchRestaurantInput,
            content,
            viewModel::requestUpdateFavoriteRestaurant,
            favoriteRestaurant.value,
            placesSearchState.input,
            placesSearchState.predictionsList,
            placesSearchManager::updateSelectedPrediction,
            placesSearchState.predictionItem
        )
        RestaurantLocationEffect(
            authStateManager = viewModel.accountManager,
            geolocationUiState = geolocationUiState
        )
    }
}
