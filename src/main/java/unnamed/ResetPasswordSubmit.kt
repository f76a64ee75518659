/*
 * Submits a password reset. It turns loading on, then sends the new password, the confirmation and
 * the encoded token through accountManager. Any failure is mapped to an ApiResponseError. A
 * success or failure tracking event is recorded next. Finally it either shows an error toast or
 * flags navigation to login, switching loading off on both paths.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.reset_password.ChangePasswordBody
import com.lanlevio.myflunch.model.tracking.FormFieldItem
import com.lanlevio.myflunch.ui.reset_password.viewmodel.ResetPasswordViewModel
import kotlinx.coroutines.flow.update

class ResetPasswordSubmit(private val viewModel: ResetPasswordViewModel) {
    suspend operator fun invoke() {
        viewModel.setLoadingState(viewModel, true)

        // Reads both passwords from the uiState snapshot taken at submit time.
        val body = ChangePasswordBody(
            viewModel.uiState.value.newPassword,
            viewModel.uiState.value.confirmPassword,
            viewModel.encodedToken
        )

        // A null result means changePassword returned without throwing.
        val error: ApiResponseError? = try {
            viewModel.accountManager.changePassword(body)
            null
        } catch (e: ApiException) {
            // ApiException errors whose error field is in this list keep their own details even
            // when the code starts with 5.
            val prioritiesUserMessage = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
            )
            // Server errors outside the listed codes, or this specific extra info, mean maintenance
            val shouldBeFiltered = (e.errorCode.toString().startsWith("5") && !prioritiesUserMessage.contains(e.error)) ||
                e.extraInfo == "message = 72666332333234"

            // The check reads the code's first digit, so 503 matches while 450 and 404 do not.
            if (shouldBeFiltered) {
                // Posts a maintenance event for observers and reduces the error to the fixed
                // "maintenance" text, with no code and no user-friendly message.
                MaintenanceObserver.events.post(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            } else {
                // extraInfo becomes userFriendlyMessage, which the tracking call below sends
                // along.
                ApiResponseError(error = e.error, code = e.errorCode, userFriendlyMessage = e.extraInfo)
            }
        } catch (e: Exception) {
            // Any other exception keeps only its message, so tracking receives a null
            // userFriendlyMessage.
            ApiResponseError(error = e.message)
        }

        // Runs after every attempt, and both form fields are tagged sensitive_data.
        viewModel.trackingManager.track(
            if (error == null) "success" else "failure",
            "nouveau mot de passe",
            error?.userFriendlyMessage,
            FormFieldItem("mot_de_passe", "sensitive_data"),
            FormFieldItem("confirmez_votre_mot_de_passe", "sensitive_data")
        )

        if (error != null) {
            viewModel.loadingTracker.showErrorToast()
            viewModel.setLoadingState(viewModel, false)
            return
        }

        // Only a successful call sets shouldNavigateToLogin; the navigation itself is left to
        // whatever observes uiState.
        viewModel.uiState.update { it.copy(shouldNavigateToLogin = true) }
        viewModel.setLoadingState(viewModel, false)
    }
}
