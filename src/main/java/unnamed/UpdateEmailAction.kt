/*
 * Runs an email change through the view model: it checks the entered address, sends the update
 * through the account manager, then refreshes the account. Loading is set true at the start, and
 * every return path sets it false again. Exceptions are mapped to ApiResponseError, and the error
 * key picks the message that errorMessageStore shows.
 */
package unnamed

import com.lanlevio.myflunch.model.edituser.EditUserEmailBody
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import dev.Flunch1.R

class UpdateEmailAction(
    private val viewModel: EditPersonalInfoViewModel,
    private val body: EditUserEmailBody
) {

    suspend fun run() {
        viewModel.setLoading(true)
        var newEmail = viewModel.uiState.value.newEmail
        // An empty new email skips checkNewEmail, so the update is still sent with the given body.
        if (newEmail.isNotEmpty()) {
            if (!viewModel.checkNewEmail()) {
                viewModel.setLoading(false)
                return
            }
        }
        // The try yields null on success, so a non-null error means the update failed; any
        // exception type becomes an ApiResponseError.
        val error = try {
            viewModel.accountManager.updateUserEmail(body)
            null
        } catch (e: ApiException) {
            toApiError(e)
        } catch (e: Exception) {
            ApiResponseError(error = e.message)
        }
        if (error != null) {
            // Both uniqueness keys also open a dialog; any other key, including "maintenance",
            // gets the generic message.
            val errorMessage = when (error.error) {
                "CUSTOMER_EMAIL_IS_NOT_UNIQUE", "NOT_UNIQUE" -> {
                    viewModel.showDialog()
                    viewModel.context.getString(R.string.screen_edit_email_error_same_email)
                }
                else -> {
                    viewModel.context.getString(R.string.generic_unknown_error_message)
                }
            }
            viewModel.errorMessageStore.showError(errorMessage)
            viewModel.setLoading(false)
            return
        }
        // A failed refresh of the account is not reported; the update itself succeeded
        try {
            viewModel.accountManager.fetchUserAccount()
        } catch (e: ApiException) {
            toApiError(e)
        } catch (e: Exception) {
            ApiResponseError(error = e.message)
        }
        viewModel.setUpdateSuccess(true)
        viewModel.setLoading(false)
    }

    private fun toApiError(exception: ApiException): ApiResponseError {
        val knownErrors = listOf(
            "TRN_NOT_ENOUGH_POINTS", "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
            "ORDER_INVALID_PRICE_PLAN", "CUSTOMER_WRONG_OLD_PASSWORD",
            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
        )
        val code = exception.errorCode
        // A code counts as a server error when its text starts with "5": 503 does, 404 does not.
        val isServerError = code.toString().startsWith("5")
        val errorKey = exception.error
        val message = exception.errorMessage
        // An error keeps its code, key and message if it is not a server error or its key is
        // listed, and its message is not the fixed string; for example, 500 with
        // TRN_NOT_ENOUGH_POINTS passes through.
        return if ((!isServerError || knownErrors.contains(errorKey)) && message != "message = 72666332333234") {
            ApiResponseError(code, errorKey, message)
        } else {
            // Unknown server errors are treated as maintenance
            EventBus.events.post(MaintenanceEvent())
            ApiResponseError(error = "maintenance")
        }
    }
}
