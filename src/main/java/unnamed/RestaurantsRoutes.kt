/*
 * Each function is the body of one navigation route: it gets its Hilt view model where it needs
 * one and links the screen's callbacks to AppNavigator. The restaurants route collects the
 * combined state and the favourite state as Compose state. It feeds them to the search content,
 * the map and the error toast, and takes the scaffold's loading flag from the restaurants state.
 * The two deeplink routes only redirect: one goes home and then to the restaurants tab, the other
 * hands its back stack entry to RestaurantRouteContent.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel
import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel

// The restaurant routes of NavGraphRegistrar, each showing its screen with its view model.

/**
 * Route `restaurants`: the map of the restaurants with the address search, the selected
 * restaurant's sheet and the error toast.
 */
@Composable
fun RestaurantsContent(backstack: AppNavigator) {
    // hiltViewModel scopes the view model to the current back stack entry, so it survives
    // recomposition and configuration changes.
    val viewModel: RestaurantsViewModel = hiltViewModel()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model reads the location on start; the location provider checks the permission
    // again on resume, after the system request.
    ObserveLifecycle(viewModel, lifecycle)
    ObserveLifecycle(viewModel.geolocationComponent, lifecycle)
    // collectAsState recomposes this route on every new combined state.
    val combinedState = viewModel.combinedState.collectAsState()
    // The State itself is passed on, not its value, so the callee reads the current favourite when
    // it draws.
    val favoriteRestaurant = viewModel.restaurantsState.collectAsState()
    val combined = combinedState.value
    ScaffoldComposable(
        content = {
            RestaurantSearchContent(
                placesSearchState = combined.placesComponentUiState,
                viewModel = viewModel,
                uiState = combined.restaurantsUiState,
                placesSearchManager = viewModel.placesSearch,
                content = {
                    RestaurantsMapContent(
                        uiState = combined.restaurantsUiState,
                        onRestaurantSelected = viewModel::selectRestaurant,
                        onRestaurantSheetRequested = { viewModel.updateIsBottomSheetDisplayed(true) },
                    )
                },
                geolocationUiState = combined.geolocationComponentUiState,
                favoriteRestaurant = favoriteRestaurant,
                onRestaurantCardRequested = { restaurantId, restaurantRef -> backstack.navigateToRestaurant(restaurantId, restaurantRef) },
            )
        },
        isLoading = combined.restaurantsUiState.isLoading,
        floatingContent = {
            Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
                // The toast gets the State object, so it reads the latest combined state when it
                // draws.
                RestaurantErrorToast(viewModel, combinedState).invoke(Modifier)
            }
        },
    )
}

/**
 * Route `restaurantcard?restaurantid=&restaurantref=`: a restaurant's card. The Critizr reviews
 * page has no address in the app, so its request does nothing.
 */
@Composable
fun RestaurantCardContent(backstack: AppNavigator) {
    val viewModel: RestaurantDetailsViewModel = hiltViewModel()
    RestaurantDetailsScreen(
        viewModel = viewModel,
        onCritizrPageRequested = {},
        onBackRequested = { backstack.goBack() },
        onWebViewRequested = { url, _ -> backstack.navigateToWebView(url, true) },
    )
}

/**
 * Route `restaurantcard_deeplink?restaurantname=`: the link is completed into the favourite
 * card's route before navigation (MainActivity), so this route itself opens the restaurants tab.
 */
@Composable
fun RestaurantCardDeeplinkContent(backstack: AppNavigator) {
    // Keying on Unit runs the navigation once when the route enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        backstack.navigateToHome()
        backstack.navigate("restaurants")
    }
}

/**
 * Route `favorite_restaurantcard_deeplink?restaurantid=&restaurantref=`: home, then the
 * restaurant's card, through [RestaurantRouteContent].
 */
@Composable
fun FavoriteRestaurantDeeplinkContent(backstack: AppNavigator) {
    // Without a NavBackStackEntry as the owner, the route draws nothing.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: return
    // RestaurantRouteContent is invoked at once, with null as its first argument and the entry as
    // its second.
    RestaurantRouteContent(backstack).invoke(null, entry)
}
