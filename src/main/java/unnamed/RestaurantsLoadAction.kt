/*
 * Loads nearby restaurants for the user location held in the view model's UI state and stores the
 * list back into that state. Any failure becomes an ApiResponseError whose message is shown
 * through the loading tracker. Loading is switched on before the fetch and off at the end, after
 * either catch block has run.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class RestaurantsLoadAction(private val viewModel: RestaurantsViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        var loadError: ApiResponseError? = null
        viewModel.setLoading(true)
        try {
            // A null user location passes null latitude and longitude.
            val nearbyRestaurants = viewModel.restaurantManager.fetchNearbyRestaurants(
                latitude = viewModel._uiState.value.userLocation?.latitude,
                longitude = viewModel._uiState.value.userLocation?.longitude,
                allowLocalCache = true
            )
            viewModel._uiState.update { currentValue ->
                currentValue.copy(
                    restaurantList = nearbyRestaurants
                )
            }
        } catch (e: ApiException) {
            val errorCode = e.errorCode
            val errorString = errorCode.toString()
            // True when the code starts with 5: 503 matches, 415 and 404 do not.
            val is5xxError = errorString.startsWith("5")
            // API error names that are exempt from the maintenance rule even when their code
            // starts with 5.
            val isWhitelistedError = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
            ).contains(e.error)
            val errorBody = e.extraInfo
            // A body equal to this exact string also forces the maintenance path, whatever the
            // code.
            val isSpecialError = errorBody == "message = 72666332333234"
            // For example, 503 with ORDER_INVALID_PRICE_PLAN keeps its own error, while 503 with
            // any other error dispatches a MaintenanceEvent and reports maintenance.
            loadError = if ((is5xxError && !isWhitelistedError) || isSpecialError) {
                BatchSdk.holder.dispatch(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            } else {
                ApiResponseError(errorCode, e.error, errorBody)
            }
        } catch (e: Exception) {
            e.message
            // Any other exception keeps only its message, which may be null.
            loadError = ApiResponseError(error = e.message)
        }
        // A null error shows nothing. Messages containing the coroutine cancellation text are not
        // shown either.
        loadError?.error?.let { message ->
            if (!StringSearch.contains(
                    message,
                    "StandaloneCoroutine was cancelled"
                )
            ) {
                viewModel.loadingTracker.showError(message)
            }
        }
        viewModel.setLoading(false)
    }
}
