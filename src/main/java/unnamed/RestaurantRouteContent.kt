package unnamed

import android.os.BaseBundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry

class RestaurantRouteContent(val navigator: AppNavigator) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope?, entry: NavBackStackEntry) {
        // Run once per entry rather than on every composition.
        LaunchedEffect(entry) {
        // Home is opened first; the restaurant screen follows only when
        // restaurantid and restaurantref are both present and non-empty.
        navigator.navigateToHome()
        val state = entry
        var restaurantRef: String? = null
        val arguments: BaseBundle? = state.arguments
        // Missing arguments or keys give null.
        val restaurantId: String? = if (arguments != null) arguments.getString("restaurantid") else null
        val refArguments: BaseBundle? = state.arguments
        if (refArguments != null) {
            restaurantRef = refArguments.getString("restaurantref")
        }
        if (restaurantId != null && restaurantId.length != 0 && restaurantRef != null && restaurantRef.length != 0) {
            navigator.navigateToRestaurant(restaurantId, restaurantRef)
        }
        }
    }
}
