/*
 * A function reference that takes a string, ignores it and empties the restaurant list of its
 * receiver, which must be a RestaurantsViewModel.
 */
package unnamed

import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class RestaurantsRefreshFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String) -> Any? {
    override fun invoke(query: String) {
        ((this.receiver) as RestaurantsViewModel).updateRestaurants(emptyList())
    }
}
