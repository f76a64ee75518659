/*
 * A success listener for a place fetch. It first stores the fetched place in the manager's state
 * flow and only then forwards its location, so the details are already in the state when the
 * position changes.
 */
package unnamed

import com.google.android.libraries.places.api.net.FetchPlaceResponse
import kotlinx.coroutines.flow.update

/**
 * Success of the place lookup: keeps the place's details and sets its position, which the
 * manager's location observer passes on.
 */
internal class PlaceDetailsCallback(
    private val manager: PlacesSearchManager,
    arity: Int,
) : (FetchPlaceResponse) -> Unit {
    override fun invoke(response: FetchPlaceResponse) {
        val place = response.place
        manager.stateFlow.update { it.copy(selectedPlaceDetails = place) }
        manager.updateLocation(place.location)
    }
}
