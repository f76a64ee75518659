/*
 * A callable function reference. The constructor's arguments go to FunctionReferenceImpl for its
 * name and equality checks. invoke casts the bound receiver and calls the view model method.
 */
package unnamed

import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The reference to the details view model's requestUpdateFavoriteRestaurant; the receiver must be
 * a RestaurantDetailsViewModel.
 */
class FavoriteRequestReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke() {
        (receiver as RestaurantDetailsViewModel).requestUpdateFavoriteRestaurant()
    }
}
