/*
 * Checks the new email in the view model's UI state and either reports one error or starts the
 * update. The rules run in a fixed order: mismatch with the confirmation, then an unchanged
 * address, then an empty or malformed one. Only the first rule that fails is shown, by opening the
 * dialog and sending a localized message to errorMessageStore. UpdateEmailAction is launched in
 * viewModelScope only when every rule passes.
 */
package unnamed

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import com.lanlevio.myflunch.model.edituser.EditUserEmailBody
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import dev.Flunch1.R
import kotlinx.coroutines.launch

class SubmitEmailReference(private val viewModel: EditPersonalInfoViewModel) : () -> Unit {

    override fun invoke() {

        // The body is built before validation but is used only in the final branch.
        val bodyContent = EditUserEmailBody(viewModel.uiState.value.newEmail)
        val send = viewModel.uiState
        val context = viewModel.context
        val errorMessageStore = viewModel.errorMessageStore

        if (send.value.confirmNewEmail != send.value.newEmail) {
            viewModel.showDialog()
            errorMessageStore.showError(context.getString(R.string.screen_edit_email_error_different_email))
        } else if (send.value.newEmail == send.value.email) {
            viewModel.showDialog()
            errorMessageStore.showError(context.getString(R.string.screen_edit_email_error_same_email))
        } else if (send.value.newEmail.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(send.value.newEmail).matches()
        ) {
            viewModel.showDialog()
            errorMessageStore.showError(context.getString(R.string.screen_edit_email_error_invalid_email))
        } else {
            viewModel.viewModelScope.launch { UpdateEmailAction(viewModel = viewModel,
                body = bodyContent).run() }
        }
    }
}
