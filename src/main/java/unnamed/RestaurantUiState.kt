/*
 * Immutable state for a restaurant screen: the full list and search results, the selection, search
 * text, user location, and the error and loading flags. errorLabel is nullable but defaults to ""
 * rather than null.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos

data class RestaurantUiState(
    val restaurantList : List<RestaurantInfos> = emptyList(),
    val restaurantResults : List<RestaurantInfos> = emptyList(),
    val isBottomDisplayed : Boolean = false,
    val restaurantSelected : RestaurantInfos? = null,
    val currentSearch : String = "",
    val userLocation : LatLng? = null,
    val errorDisplayed: Boolean = false,
    val errorLabel: String? = "",
    val isLoading: Boolean = false
)
