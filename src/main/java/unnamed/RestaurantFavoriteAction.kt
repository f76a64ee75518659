/*
 * Function reference bound to a RestaurantsViewModel: invoking it with restaurant info builds a
 * FavoriteRestaurantBody from the restaurant's reference and launches setFavoriteRestaurant in the
 * view model's scope.
 */
package unnamed

import com.lanlevio.myflunch.model.restaurant.FavoriteRestaurantBody
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RestaurantFavoriteAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<RestaurantInfos?, Any?> {
    override fun invoke(restaurantInfos: RestaurantInfos?) {
        val viewModel = receiver as RestaurantsViewModel
        // A null restaurantInfos or a null reference falls back to an empty reference, and the
        // request is still launched.
        val reference: String = restaurantInfos?.reference() ?: ""
        val params = FavoriteRestaurantBody(reference)
        viewModel.viewModelScope.launch {
            viewModel.setFavoriteRestaurant(reference, params)
        }
    }
}
