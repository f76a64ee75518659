/*
 * Fetches the user's location when geolocation is ready and initialLoadDone is set. Clearing the
 * flag stops later ready states from fetching again.
 */
package unnamed

import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel

internal suspend fun locationReadyCheck(viewModel: RestaurantsViewModel, status: GeolocationComponentStatus) {
    if (status == GeolocationComponentStatus.GeolocationReady && viewModel.initialLoadDone) {
        viewModel.fetchUserLocation()
        viewModel.initialLoadDone = false
    }
}
