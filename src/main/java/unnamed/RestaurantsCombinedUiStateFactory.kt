/*
 * Each time it is invoked, it reads the current values of four StateFlows and wraps them in a
 * RestaurantsCombinedUiState.
 */
package unnamed

import com.lanlevio.myflunch.model.restaurant.RestaurantsCombinedUiState
import kotlinx.coroutines.flow.StateFlow

class RestaurantsCombinedUiStateFactory(
    private val sources: Array<StateFlow<*>>
) : () -> RestaurantsCombinedUiState {
    override fun invoke(): RestaurantsCombinedUiState {
        // Read the current value of the first four sources
        val values = List(4) { sources[it].value }

        // Each cast throws if a value is null or of another type, so the flows must be ordered
        // restaurant, geolocation, places, error toast.
        val restaurantComponent = values[0] as RestaurantUiState
        val geolocationComponent = values[1] as GeolocationComponentUiState
        val placesComponent = values[2] as PlacesComponentUiState
        val errorToastComponent = values[3] as ErrorToastComponentUiState

        val currentState = RestaurantsCombinedUiState(
            restaurantsUiState = restaurantComponent,
            geolocationComponentUiState = geolocationComponent,
            placesComponentUiState = placesComponent,
            errorToastComponentUiState = errorToastComponent
        )

        return currentState
    }
}
