/*
 * Adds a virtual fidelity card and then submits it, showing loading while it works. If the view
 * model is already busy, it skips the account call and submits straight away. Otherwise a failed
 * account call becomes an ApiResponseError whose message is shown. On success it sets busy and
 * submits.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel
import kotlin.coroutines.cancellation.CancellationException

class SubmitFidelityCoroutine(
    private val viewModel: CreateFidelityViewModel
) {
    suspend operator fun invoke() {
        viewModel.setLoading(true)
        if (viewModel.busy) {
            viewModel.submitFidelity()
            viewModel.setLoading(false)
            return
        }
        var apiError: ApiResponseError? = null
        try {
            viewModel.accountManager.addVirtualFidelityCard()
        } catch (apiException: ApiException) {
            when {
                // The && conditions bind tighter than ||. So a code starting with "5" counts as
                // maintenance unless the error is one of the listed ones, and this details value
                // alone also counts. For example, 503 with "TRN_NOT_ENOUGH_POINTS" goes to the
                // else branch.
                apiException.errorCode.toString().startsWith("5")
                        && apiException.error !in listOf(
                            "TRN_NOT_ENOUGH_POINTS",
                            "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                            "ORDER_INVALID_PRICE_PLAN",
                            "CUSTOMER_WRONG_OLD_PASSWORD",
                            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
                        )
                        || apiException.details == "message = 72666332333234"
                -> {
                    AppEvents.bus.post(MaintenanceEvent())
                    apiError = ApiResponseError(error = "maintenance")
                }

                else -> {
                    apiError = ApiResponseError(
                        code = apiException.errorCode,
                        error = apiException.error,
                        userFriendlyMessage = apiException.details
                    )
                }
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of being shown
            // as an error message.
            throw cancellation
        } catch (exception: Exception) {
            exception.message
            apiError = ApiResponseError(error = exception.message, userFriendlyMessage = exception.message)
        }
        // A null error means the account call succeeded.
        if (apiError != null) {
            viewModel.setErrorMessage(apiError.userFriendlyMessage ?: "")
        } else {
            viewModel.busy = true
            viewModel.submitFidelity()
        }
        viewModel.setLoading(false)

    }
}
