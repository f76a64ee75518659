/*
 * Adds a restaurant to the user's favorites through the view model's account manager, and drives
 * that view model's loading, error and tracking state along the way. A failed save becomes an
 * ApiResponseError, and its user-friendly message is pushed into the UI state. A successful save
 * stores the favorite id and records a navigation tracking event.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.restaurant.FavoriteRestaurantBody
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel
import kotlinx.coroutines.flow.update

class AddFavoriteRestaurantJob(
    private val viewModel: RestaurantDetailsViewModel,
    private val restaurantId: String?,
    private val restaurant: RestaurantInfos?,
    private val body: FavoriteRestaurantBody
) {
    suspend fun addFavorite() {
        // setLoading(true) is set before the request and reset to false on both exit paths. Any new
        // exit must reset it too.
        viewModel.setLoading(true)
        // The try expression yields null on success or the error to show. The ApiException branch
        // is matched before the generic Exception branch, so API failures get code-based handling
        // and any other failure keeps only its message.
        val error: ApiResponseError? = try {
            viewModel.accountManager.saveFavoriteRestaurant(body)
            null
        } catch (cc: ApiException) {
            val silentErrorCodes = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
            )
            val errorCode = cc.errorCode
            val startsWith5 = errorCode.toString().startsWith("5", false)
            val error = cc.error
            val extraInfo = cc.extraInfo
            // 5xx codes outside the listed ones are reported as maintenance
            if ((!startsWith5 || silentErrorCodes.contains(error)) && extraInfo != "message = 72666332333234") {
                ApiResponseError(errorCode, error, extraInfo)
            } else {
                AppEvents.events.tryEmit(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            }
        } catch (e: Exception) {
            ApiResponseError(error = e.message)
        }
        if (error !== null) {
            val errorMessage = error.userFriendlyMessage
            viewModel.mutableUiState.update { it.copy(errorLabel = errorMessage) }
            viewModel.setErrorDisplayed(true)
            viewModel.setLoading(false)
            return
        }
        // A null restaurantId is stored as an empty string. When restaurant is null, the tracking
        // call below receives a null name and a null postal code.
        viewModel.accountManager.setFavoriteRestaurantId(restaurantId.orEmpty())
        viewModel.trackingManager.trackEvent(
            "navigation_restaurant",
            "restaurant",
            "navigation",
            "restaurant",
            "ajout-favoris",
            restaurant?.name(),
            restaurant?.postalCode()
        )
        viewModel.setLoading(false)
    }
}
