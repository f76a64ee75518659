package unnamed

import android.os.BaseBundle
import androidx.compose.runtime.Composable

class RestaurantRouteContent(val navigator: AppNavigator) {
    @Composable
    operator fun invoke(scope: NavHostContent, entry: BackStackEntry) {
        // Home is opened on every composition; the restaurant screen follows only when
        // restaurantid and restaurantref are both present and non-empty.
        this.navigator.navigateToHome()
        val state = entry.state
        var restaurantRef: String? = null
        val arguments: BaseBundle? = state.getArguments()
        // Missing arguments or keys give null.
        val restaurantId: String? = if (arguments != null) arguments.getString("restaurantid") else null
        val refArguments: BaseBundle? = state.getArguments()
        if (refArguments != null) {
            restaurantRef = refArguments.getString("restaurantref")
        }
        if (restaurantId != null && restaurantId.length != 0 && restaurantRef != null && restaurantRef.length != 0) {
            this.navigator.navigateToRestaurant(restaurantId, restaurantRef)
        }
    }
}
