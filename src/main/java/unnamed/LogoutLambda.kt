/*
 * Logs the user out from the profile screen: it records an analytics event, flags navigation to
 * login, resets analytics state, calls the logout API, then clears the session and reloads the
 * account. Failures from the logout call are caught, so clearing the session and reloading the
 * account run whether or not that call succeeds.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel
import kotlinx.coroutines.flow.update

class LogoutLambda(private val viewModel: ProfileViewModel) {

    suspend operator fun invoke() {
        val authManager = viewModel.authManager

        AnalyticsTracker.trackEventWithDefaults(
            viewModel.trackingManager,
            "navigation_compte",
            "mon-compte",
            "navigation",
            "compte",
            "deconnexion"
        )

        // The login navigation flag is set before the network call and never reset here (the
        // screen resets it once it has navigated).
        viewModel.uiState.update { it.copy(shouldNavigateToLogin = true) }

        AnalyticsHolder.resetInitialized(null)

        try {
            authManager.logout()
        } catch (exception: ApiException) {
            handleApiException(exception)
        } catch (e: Exception) {
            e.message
            ApiResponseError(error = e.message)
        }

        authManager.session.clear()

        viewModel.accountManager.loadAccount()
    }

    private fun handleApiException(exception: ApiException) {
        val list = listOf(
            "TRN_NOT_ENOUGH_POINTS",
            "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
            "ORDER_INVALID_PRICE_PLAN",
            "CUSTOMER_WRONG_OLD_PASSWORD",
            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
        )

        // The check is textual: an error code of 503 becomes "503" and counts as a server error,
        // while 404 does not.
        val code = exception.errorCode
        // Codes starting with "5" are server errors
        val isServerError = code.toString().startsWith("5", false)
        val error = exception.error
        val extraInfo = exception.extraInfo

        // A server error keeps its details only when its error name is in the list. Any other
        // server error, or this exact extraInfo value, posts a MaintenanceEvent instead.
        if ((!isServerError || list.contains(error)) && extraInfo != "message = 72666332333234") {
            ApiResponseError(code = code, error = error, userFriendlyMessage = extraInfo)
        } else {
            AppEvents.events.post(MaintenanceEvent())
            ApiResponseError(error = "maintenance")
        }
    }
}
