/*
 * Loads one reward for a RewardDetailsViewModel by asking the fidelity manager for the coupon's
 * item. On success it copies the item's fields into the view model's UI state; on any failure it
 * shows a dialog with a generic error text. Loading is turned on first and turned off on both
 * paths.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel
import dev.Flunch1.R
import kotlinx.coroutines.flow.update

class RewardDetailsLoader(
    private val viewModel: RewardDetailsViewModel
) {

    suspend fun load() {
        // Loading is set back to false once the details are shown or the error is.
        viewModel.setLoading(true)

        var error: ApiResponseError? = null

        try {
            val couponItem = viewModel.fidelityManager
                .loadRewardImage(viewModel.application, viewModel.couponCode)
            viewModel.couponItem = couponItem
        } catch (e: ApiException) {
            val notRetriableCodes = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
            )
            val code = e.errorCode
            // The code's text decides this, so 503 becomes "503", which starts with 5.
            val isServerError = code.toString().startsWith("5")
            val verifCode = e.error
            val message = e.errorMessage

            // Server errors outside the known codes, or the special message, mean maintenance
            if ((!isServerError || verifCode in notRetriableCodes) && message != "message = 72666332333234") {
                error = ApiResponseError(code, verifCode, message)
            } else {
                AppEvents.events.post(MaintenanceEvent())
                error = ApiResponseError(error = "maintenance")
            }
        } catch (e: Exception) {
            e.message
            error = ApiResponseError(error = e.message)
        }

        if (error != null) {
            // Only whether an error exists matters here; every failure shows the same generic
            // text.
            val errorMessage = viewModel.application.getString(R.string.generic_unknown_error_message)
            viewModel.setCode(errorMessage)
            viewModel.setDialogVisible()
            viewModel.setLoading(false)
        } else {
            val item = viewModel.couponItem
            // A null item leaves the UI state as it was, and a null name, description or code
            // becomes an empty string.
            if (item != null) {
                viewModel._uiState.update { state ->
                    state.copy(
                        titleLabel = item.name ?: "",
                        subtitleLabel = item.complement(),
                        descriptionLabel = item.description ?: "",
                        rewardPoints = item.points(),
                        image = item.imageResult,
                        rewardCode = item.code ?: ""
                    )
                }
            }
            viewModel.setLoading(false)
        }
    }
}
