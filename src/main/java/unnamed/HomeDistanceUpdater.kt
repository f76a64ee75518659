/*
 * Callback that takes a position and computes the haversine distance to the stored latitude and
 * longitude. It then writes that distance into the view model's UI state as formatted
 * distanceFromFavoriteRestaurant text.
 */
package unnamed

import com.lanlevio.myflunch.ui.home.viewmodel.HomeViewModel
import dev.Flunch1.R
import kotlinx.coroutines.flow.update

class HomeDistanceUpdater(
    private val viewModel: HomeViewModel,
    private val latitude: Double,
    private val longitude: Double
): (Double?, Double?) -> Unit {
    override fun invoke(lat: Double?, lng: Double?) {
        if (lat == null || lng == null) return

        val distance = LocationProvider.Haversine.haversineDistance(
            lat,
            lng,
            latitude,
            longitude
        )

        // Stops without touching state when contextRef yields no context.
        val context = viewModel.contextRef.get() ?: return
        // The distance is formatted to one decimal, so 2.345 becomes "2.3".
        val distanceText = context.getString(
            R.string.restaurant_bottom_sheet_distance,
            "%.1f".format(distance)
        )
        viewModel.uiState.update {
            it.copy(distanceFromFavoriteRestaurant = distanceText)
        }
    }
}
