/*
 * Called with each new edit state, it checks isPersonalInfoRequested and, when that flag is set,
 * resets the view model's isSaved before invoking the navigation callback with the confirmation
 * text; otherwise it does nothing.
 */
package unnamed

import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel

/**
 * Once the edit is saved, goes back to the personal info with the confirmation text as its toast;
 * the flag is cleared so the same state does not navigate twice.
 */
fun PersonalInfoRequestEffect(
    uiState: EditPersonalInfoUiState,
    viewModel: EditPersonalInfoViewModel,
    onPersonalInfoRequested: (String) -> Unit,
    confirmationText: String,
) {
    if (uiState.isPersonalInfoRequested) {
        viewModel.isSaved = false
        onPersonalInfoRequested(confirmationText)
    }
}
