/*
 * Collecting this flow runs kotlinx combine over the given flows. Once every flow has emitted at
 * least once, each later emission from any of them builds a new RestaurantsCombinedUiState.
 */
package unnamed

import com.lanlevio.myflunch.model.restaurant.RestaurantsCombinedUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * The restaurants tab's four component states combined into one UI state. flows must hold the
 * restaurant state, the geolocation state, the places state and the error toast state, in that
 * order, as [RestaurantsCombinedUiStateFactory] reads them.
 */
class RestaurantsCombinedUiStateFlow(
    val flows: Array<Flow<*>>
) : Flow<RestaurantsCombinedUiState> {
    override suspend fun collect(collector: FlowCollector<RestaurantsCombinedUiState>) {
        combine(*flows) {
            // The casts depend on position alone: a flow out of order throws ClassCastException on
            // the first combined value, and fewer than four flows fail on indexing.
            RestaurantsCombinedUiState(
                it[0] as RestaurantUiState,
                it[1] as GeolocationComponentUiState,
                it[2] as PlacesComponentUiState,
                it[3] as ErrorToastComponentUiState,
            )
        }.collect(collector)
    }
}
