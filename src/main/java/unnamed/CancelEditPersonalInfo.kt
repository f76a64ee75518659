/*
 * A back action that unwinds the edit screen one layer at a time, from the state captured when it
 * was built.
 */
package unnamed

import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel

/**
 * Back on the edit screen: closes the e-mail change screen or the restaurant choice when one is
 * open, and leaves the edit screen otherwise.
 */
class CancelEditPersonalInfo(
    private val uiState: EditPersonalInfoUiState,
    private val viewModel: EditPersonalInfoViewModel,
    private val onBackRequested: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The e-mail change is checked first, so if both flags were set, only it closes on this
        // press.
        when {
            uiState.isEditEmailRequested -> viewModel.updateIsEditEmailRequested(false)
            uiState.isEditFavoriteRestaurantRequested -> viewModel.updateIsEditFavoriteRestaurantRequested(false)
            else -> onBackRequested()
        }
    }
}
