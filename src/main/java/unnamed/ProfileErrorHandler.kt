package unnamed

import com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel

/** Forwards an error label to the profile view model's LoadingTracker */
class ProfileErrorHandler(
    private val viewModel: ProfileViewModel,
) : (String) -> Unit {
    override fun invoke(errorLabel: String) {
        // The label is forwarded unchanged, including when it is empty.
        viewModel.loadingTracker.showError(errorLabel)
    }
}
