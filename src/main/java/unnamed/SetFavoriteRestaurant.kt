/*
 * Saves a favorite restaurant through the account manager while the view model shows loading, and
 * turns any failure into an ApiResponseError. On error it shows the message and returns early. On
 * success it stores the id locally, with null becoming empty, and shows a confirmation. Loading is
 * cleared on both paths.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.restaurant.FavoriteRestaurantBody
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel
import dev.Flunch1.R

internal suspend fun RestaurantsViewModel.setFavoriteRestaurant(
    restaurantId: String?,
    favoriteRestaurantBody: FavoriteRestaurantBody
) {
    setLoading(true)
    // The try yields null on success, so error also works as the success flag.
    val error = try {
        accountManager.saveFavoriteRestaurant(favoriteRestaurantBody)
        null
    } catch (e: ApiException) {
        val handledErrors = listOf(
            "TRN_NOT_ENOUGH_POINTS",
            "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
            "ORDER_INVALID_PRICE_PLAN",
            "CUSTOMER_WRONG_OLD_PASSWORD",
            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
        )
        // Unhandled 5xx codes and the marker extra info are treated as maintenance
        val downerError = (e.errorCode.toString().startsWith("5") && !handledErrors.contains(
            e.error
        )) || e.extraInfo == "message = 72666332333234"
        // A 503 with error TRN_NOT_ENOUGH_POINTS stays a normal error, while a 503 with any other
        // error becomes maintenance.
        if (downerError)
            AppEvents.errorSink.report(MaintenanceEvent()).let {
                ApiResponseError(error = "maintenance")
            }
        else ApiResponseError(e.errorCode, e.error, e.extraInfo)
    } catch (e: Exception) {
        e.message
        ApiResponseError(error = e.message)
    }
    error?.let {
        loadingTracker.showError(it.userFriendlyMessage.orEmpty())
        setLoading(false)
        return
    }
    accountManager.setFavoriteRestaurantId(restaurantId.orEmpty())
    loadingTracker.showError(
        application.getString(
            R.string.restaurant_location_favorite_confirm_message
        )
    )
    setLoading(false)
}
