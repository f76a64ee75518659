/*
 * Home routes: HomeContent maps each HomeScreen callback to an AppNavigator call, and the deeplink
 * route draws nothing and only redirects.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.home.viewmodel.HomeViewModel

/**
 * Route `home`, the first tab: the home screen with [HomeViewModel].
 */
@Composable
fun HomeContent(backstack: AppNavigator) {
    val viewModel: HomeViewModel = hiltViewModel()
    HomeScreen(
        onFidelityCardRequested = { backstack.navigate("fidelitycard") },
        onRestaurantCardRequested = { restaurantId, restaurantRef -> backstack.navigateToRestaurant(restaurantId, restaurantRef) },
        onRestaurantRequested = { backstack.navigate("restaurants") },
        onWebViewRequested = { url, isPdf -> backstack.navigateToWebView(url, isPdf) },
        viewModel = viewModel,
    )
}

/**
 * Route `home_deeplink`: the plain home route.
 */
@Composable
fun HomeDeeplinkContent(backstack: AppNavigator) {
    // Keyed on Unit, so the redirect runs once when the route enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        backstack.navigateToHome()
    }
}
