/*
 * Writes a typed password into the change-password view model's UI state as its new password.
 */
package unnamed

import com.lanlevio.myflunch.model.changepassword.ChangePasswordUiState
import com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel.ChangePasswordViewModel
import kotlinx.coroutines.flow.update

class ChangePasswordFieldUpdater(private val viewModel: ChangePasswordViewModel): (String) -> Unit {
    override fun invoke(password: String) {
        // update reruns copy if another writer changed the state first, so edits to other fields
        // are kept.
        viewModel.mutableUiState.update {
            it.copy(
                newPassword = password
            )
        }
    }
}
