package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel
import kotlinx.coroutines.flow.update
import unnamed.ApiException
import unnamed.AppEvents
import unnamed.MaintenanceEvent

class RestaurantDetailsLoader(
    private val viewModel: RestaurantDetailsViewModel,
    private val restaurantId: String
) {
    /**
     * Info, commodities and slider load one after another, and the UI state changes only once all
     * three return, so any failure leaves the loaded data untouched.
     */
    suspend fun load() {
        viewModel.mutableUiState.update {
            it.copy(isInitLoading = true)
        }
        viewModel.setLoading(true)
        try {
            val restaurantInfos = viewModel.restaurantManager.loadRestaurantInfos(restaurantId)
            val restaurantCommodities = viewModel.restaurantManager.loadRestaurantCommodities(restaurantId)
            val restaurantSlider = viewModel.restaurantManager.loadRestaurantSlider(restaurantId)
            viewModel.mutableUiState.update {
                it.copy(restaurant = restaurantInfos)
            }
            viewModel.mutableUiState.update {
                it.copy(isInitLoading = false)
            }
            viewModel.mutableUiState.update {
                it.copy(commodity = restaurantCommodities)
            }
            viewModel.mutableUiState.update {
                it.copy(slider = restaurantSlider)
            }
            // The success path yields null; an error branch yields a non-null error value that the
            // check below reacts to.
            null
        } catch (e: ApiException) {
            val message = "message = 72666332333234"
            val lst = listOf("TRN_NOT_ENOUGH_POINTS", "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK" , "ORDER_INVALID_PRICE_PLAN", "CUSTOMER_WRONG_OLD_PASSWORD", "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER")
            // An error code starting with 5 counts as maintenance, so 503 matches and 150 does
            // not, unless the error is listed; the fixed details message also counts.
            if ((e.errorCode.toString().startsWith("5") && !lst.contains(e.error)) || e.details == message) {
                AppEvents.send(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            } else {
                ApiResponseError(e.errorCode, e.error, e.details)
            }
        } catch (e: Exception) {
            ApiResponseError(error = e.message)
        }.let {
            if(it != null) {
                viewModel.mutableUiState.update { state ->
                    state.copy(isInitLoading = false)
                }
                viewModel.setErrorDisplayed(true)
            }
        }
        viewModel.setLoading(false)
    }
}
