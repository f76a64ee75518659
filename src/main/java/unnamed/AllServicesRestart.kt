/*
 * Restart lambda for the allServices composable. Compose calls invoke to recompose the section
 * with the arguments captured at construction.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities

/** Recomposes the card's services section ([allServices]) with the caller's flags. */
class AllServicesRestart(
    private val modifier: Modifier,
    private val restaurantCR: RestaurantCommodities?,
    private val isClosed: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force argument is not read. The captured changed mask always goes out with bit 0 set
        // by or 1.
        allServices(modifier, restaurantCR, isClosed, composer, changed or 1)
    }
}
