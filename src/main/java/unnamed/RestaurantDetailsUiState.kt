package unnamed

import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.model.sliderrestaurant.SliderRestaurant

/**
 * Immutable restaurant-details screen state with separate flags for initial and ordinary loading;
 * every field has a default, so the no-argument instance shows no data and no error.
 */
data class RestaurantDetailsUiState(
    val isLoading: Boolean = false,
    val restaurant: RestaurantInfos? = null,
    val commodity: RestaurantCommodities? = null,
    val errorDisplayed: Boolean = false,
    val errorLabel: String? = "",
    val slider: SliderRestaurant? = null,
    val isInitLoading: Boolean = false,
)
