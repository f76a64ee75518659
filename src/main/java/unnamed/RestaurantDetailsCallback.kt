/*
 * Callback that calls setErrorDisplayed(false) on the restaurant details view model.
 */
package unnamed

import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel

class RestaurantDetailsCallback(private val viewModel: RestaurantDetailsViewModel) :
    () -> Unit {
    override fun invoke(): Unit = viewModel.setErrorDisplayed(false)
}
