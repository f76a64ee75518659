/*
 * Deletes the user's account and records the outcome in the view model's UI state. Every state
 * change runs a compare-and-set retry loop so that a concurrent write is not overwritten. Loading
 * is turned on before the request and off after either outcome. Success clears the session and the
 * stored account and posts a wipe transition, while failure shows an error label.
 */
package unnamed

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.ui.profile.personalinfo.viewmodel.PersonalInfoViewModel

public class PersonalInfoWipeLambda(val viewModel: PersonalInfoViewModel) {

    public suspend operator fun invoke() {
        // This loop retries whenever another writer changed the state between the read and the
        // set.
        do {
            val stateFlowValue = this.viewModel.uiState.value
        } while (!this.viewModel.uiState.compareAndSet(stateFlowValue, stateFlowValue.copy(isLoading = true)))

        var err: ApiResponseError?
        try {
            this.viewModel.accountManager.deleteAccount()
            err = null
        } catch (exception: ApiException) {
            val errorCodes = listOf(
                *arrayOf(
                    "TRN_NOT_ENOUGH_POINTS",
                    "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                    "ORDER_INVALID_PRICE_PLAN",
                    "CUSTOMER_WRONG_OLD_PASSWORD",
                    "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
                )
            )
            val errorCode = exception.errorCode
            // A code whose text starts with "5" counts as a server failure, so 503 gives true and
            // 404 gives false.
            val looksLikeServerError: Boolean =
                errorCode.toString().startsWith("5", false)
            val error = exception.error
            err = null
            // The error is reported as is if it is not a server failure, or if its error string is
            // in the list, unless the extra info equals the fixed message.
            if (!looksLikeServerError || errorCodes.contains(error)) {
                val extraInfo = exception.extraInfo
                if (extraInfo != "message = 72666332333234") {
                    err = ApiResponseError(errorCode, error, extraInfo)
                }
            }

            // Anything not reported above is treated as a maintenance outage
            if (err == null) {
                AppEvents.bus.send(MaintenanceEvent())
                err = ApiResponseError(error = "maintenance")
            }
        } catch (e: Exception) {
            // Any other failure uses the exception message as the error text, which can be null.
            err = ApiResponseError(error = e.message)
        }

        if (err != null) {
            // A missing friendly message becomes an empty label.
            val message = err.userFriendlyMessage ?: ""
            do {
                val state = this.viewModel.uiState.value
            } while (!this.viewModel.uiState.compareAndSet(state, state.copy(errorLabel = message)))
            // The label is set before the error flag, so it is already present when the error is
            // shown.
            do {
                val state = this.viewModel.uiState.value
            } while (!this.viewModel.uiState.compareAndSet(
                    state,
                    state.copy(showDialogDeleteAccount = false, showError = true)
                ))
        } else {
            do {
                val state = this.viewModel.uiState.value
            } while (!this.viewModel.uiState.compareAndSet(state, state.copy(isAccountDeleted = true)))
            // The wipe transition is posted before the session and the stored account are cleared.
            AppEvents.bus.send(SessionViewModel(TransitionType.WIPE))
            this.viewModel.authManager.session.clear()
            this.viewModel.accountManager.accountDao.clear()
        }

        // This runs after both branches, so loading ends whether or not the deletion succeeded.
        do {
            val state = this.viewModel.uiState.value
        } while (!this.viewModel.uiState.compareAndSet(state, state.copy(isLoading = false)))
    }
}
