/*
 * Handles typing in the old-password field. It stores the trimmed text in the view model's mutable
 * UI state, then clears the old-password error flag if it was set, so editing dismisses a
 * previously shown error.
 */
package unnamed

import com.lanlevio.myflunch.model.changepassword.ChangePasswordUiState
import com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel.ChangePasswordViewModel
import kotlinx.coroutines.flow.update

class ChangePasswordInputHandler(private val viewModel: ChangePasswordViewModel) :
    (String) -> Unit {
    override operator fun invoke(input: String) {
        viewModel.mutableUiState.update { currentUiState: ChangePasswordUiState ->
            currentUiState.copy(oldPassword = input.trim())
        }
        if (viewModel.uiState.value.oldPasswordHasError) {
            viewModel.mutableUiState.update { currentUiState: ChangePasswordUiState ->
                currentUiState.copy(oldPasswordHasError = false)
            }
        }
    }
}
