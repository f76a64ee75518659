/*
 * Submits a physical loyalty card code. It turns on loading first. If the view model is already
 * busy, it only resubmits. Otherwise it registers the card through the account manager and turns
 * any failure into an ApiResponseError. It then either marks the view model busy and submits, or
 * shows the error text, and loading is turned off on each path that returns normally.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.myfapi.SimpleResponse
import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel
import kotlinx.coroutines.CoroutineScope

class CreateFidelitySubmitLambda(val viewModel: CreateFidelityViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setLoading(true)
        // busy is set only after a successful registration, so later calls skip the card request
        // and go straight to submit.
        if (viewModel.busy) {
            viewModel.submitFidelity()
            viewModel.setLoading(false)
            return
        }
        var error: ApiResponseError? = null
        try {
            val cardCode = viewModel.uiStateFlow.value.cardCode
            val response = viewModel.accountManager.addPhysicalFidelityCard(cardCode) as SimpleResponse?
            if (response != null && response.status == "Carte déjà utilisée par un autre client") {
                // A status equal to the already-used message is shown as input text, terms
                // acceptance is cleared, and nothing is submitted.
                viewModel.setInputText(response.status)
                viewModel.setTermsAccepted(false)
                viewModel.setLoading(false)
                return
            }
        } catch (e: ApiException) {
            val ignoreList = listOf("TRN_NOT_ENOUGH_POINTS", "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK", "ORDER_INVALID_PRICE_PLAN", "CUSTOMER_WRONG_OLD_PASSWORD", "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER")
            // Because && binds tighter than ||, this is a 5xx code with an error outside the
            // ignore list, or else the exact details string. For example, 503 with
            // TRN_NOT_ENOUGH_POINTS is kept as a normal error.
            error = if (e.errorCode.toString().startsWith("5", false) && !ignoreList.contains(e.error) || e.details == "message = 72666332333234") {
                AppEvents.events.post(MaintenanceEvent())
                ApiResponseError(null, "maintenance", null)
            } else {
                ApiResponseError(e.errorCode, e.error, e.details)
            }
        } catch (e: Exception) {
            e.message
            // Any other failure keeps only its message.
            error = ApiResponseError(null, e.message, null)
        }
        if (error == null) {
            viewModel.busy = true
            viewModel.submitFidelity()
        } else {
            // If userFriendlyMessage is null, nothing is shown, but loading still ends.
            error.userFriendlyMessage?.let { viewModel.setInputText(it) }
        }
        viewModel.setLoading(false)
    }
}
