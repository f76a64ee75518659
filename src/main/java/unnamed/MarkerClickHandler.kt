/*
 * Wraps a restaurant marker's click as the (Marker) -> Boolean that the map expects, calling the
 * selection callback and then the sheet callback.
 */
package unnamed

import com.google.android.gms.maps.model.Marker
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

/**
 * A restaurant marker's click: the restaurant is selected ([onMarkerClick]) and its sheet shown
 * ([onInfoClick]). The click is consumed, so the map neither centres on the marker nor opens an
 * info window.
 */
class MarkerClickHandler(
    private val onMarkerClick: (RestaurantInfos) -> Unit,
    private val restaurant: RestaurantInfos,
    private val onInfoClick: (RestaurantInfos) -> Unit,
) : (Marker) -> Boolean {
    override fun invoke(marker: Marker): Boolean {
        // The clicked marker is never read; both callbacks get the restaurant fixed at
        // construction, so each marker needs its own handler. Selection runs before the sheet is
        // shown.
        onMarkerClick(restaurant)
        onInfoClick(restaurant)
        return true
    }
}
