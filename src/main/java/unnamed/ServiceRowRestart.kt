/*
 * Reruns actualRestaurantServicesRow with the title, commodity and closed flag captured when the
 * callback was made.
 */
package unnamed

import androidx.compose.runtime.Composer
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodity

/** Recomposes one service row ([actualRestaurantServicesRow]) with the caller's flags. */
class ServiceRowRestart(
    private val serviceTitle: Int,
    private val restaurantCommodity: RestaurantCommodity?,
    private val isClosed: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force value passed in is not used; the stored flags go on with their lowest bit set.
        actualRestaurantServicesRow(serviceTitle, restaurantCommodity, isClosed, composer, changed or 1)
    }
}
