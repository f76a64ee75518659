package unnamed

import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.tracking.FormFieldItem
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

/**
 * A coroutine that fetches a restaurant by the given [restaurantId] and sends a tracking event
 * with the restaurant's name.
 *
 * If the restaurant cannot be retrieved (an exception or a null result), the coroutine
 * returns silently without sending any tracking event.
 *
 * @property viewModel The [CreateAccountViewModel] used to access the restaurant manager
 *   and tracking manager.
 * @property restaurantId The ID of the restaurant to fetch. If null, the coroutine returns
 *   without sending a tracking event.
 */
class RestaurantTrackingCoroutine(
    private val viewModel: CreateAccountViewModel,
    private val restaurantId: String?
) {
    /**
     * Runs the coroutine logic, attempting to fetch the restaurant and send a tracking event.
     */
    suspend fun run() {
        // The catch covers both the lookup and the tracking call, so a failure in either is
        // swallowed and run() never throws an Exception. A CancellationException raised inside is
        // caught here as well. The event is sent only when restaurantId is non-null and the lookup
        // returns a restaurant.
        try {
            // Attempt to retrieve the restaurant, returning null if the ID is null
            val restaurant: Restaurant? = restaurantId?.let { viewModel.restaurantManager.loadRestaurantInfos(it)?.restaurant }
            // If the restaurant could not be retrieved, return without sending a tracking event
            if (restaurant == null) return
            // Send a step-2 success tracking event with the restaurant's name as a form field
            viewModel.trackingManager.trackFormStep(
                "success",
                "2-restaurant",
                null,
                FormFieldItem("restaurant", restaurant.name)
            )
        } catch (e: Exception) {
            // All exceptions are ignored
        }
    }
}
