/*
 * Runs a password change for ChangePasswordViewModel. It raises the loading flag, sends the old
 * and new passwords from uiState to accountManager, and turns any failure into an
 * ApiResponseError. It then sets either an error flag, an error toast or the changed flag, records
 * a form-submission event and clears loading.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.tracking.FormFieldItem
import com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel.ChangePasswordViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ChangePasswordSubmitCoroutine(private val viewModel: ChangePasswordViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = viewModel.run {
        mutableUiState.update { it.copy(isLoading = true) }
        val error: ApiResponseError? = try {
            accountManager.updatePassword(uiState.value.oldPassword, uiState.value.newPassword)
            null
        } catch (exception: ApiException) {
            val errorKey = exception.error
            // A 5xx code that is not one of these known errors is reported as maintenance.
            if ((!exception.errorCode.toString().startsWith("5") || errorKey in listOf(
                    "TRN_NOT_ENOUGH_POINTS",
                    "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                    "ORDER_INVALID_PRICE_PLAN",
                    "CUSTOMER_WRONG_OLD_PASSWORD",
                    "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
                )) && exception.errorMessage != "message = 72666332333234"
            ) {
                // For example, a 503 with TRN_NOT_ENOUGH_POINTS keeps its code and key here, while
                // a 503 with any other key goes to the maintenance branch.
                ApiResponseError(exception.errorCode, errorKey, exception.errorMessage)
            } else {
                // Also taken for the one specific errorMessage compared above, whatever its code.
                GlobalEvents.events.tryEmit(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            }
        } catch (exception: Exception) {
            // Non-API failures keep only the exception message as the error key, which may be
            // null.
            ApiResponseError(error = exception.message)
        }
        if (error != null) {
            // A wrong old password or a validation failure marks the old-password field instead of
            // showing a toast.
            if (error.error in listOf(
                    "CUSTOMER_WRONG_OLD_PASSWORD",
                    "VALIDATION_FAILED"
                )
            ) mutableUiState.update { it.copy(oldPasswordHasError = true) }
            else errorController.showErrorToast()
        } else mutableUiState.update { it.copy(isPasswordChanged = true) }
        trackingManager.trackFormSubmission(
            label = if (error == null) "success" else "failure",
            category = "nouveau mot de passe",
            null,
            FormFieldItem("mot_de_passe", "sensitive_data"),
            FormFieldItem("confirmez_votre_mot_de_passe", "sensitive_data")
        )
        // Reached after both success and a caught failure, so the loading flag is cleared on both
        // paths.
        mutableUiState.update { it.copy(isLoading = false) }
    }
}
