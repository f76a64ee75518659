/*
 * Navigates to login when the profile state asks for it, then clears shouldNavigateToLogin so the
 * navigation is not repeated.
 */
package unnamed

import com.lanlevio.myflunch.model.profile.ProfileUiState
import com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel
import kotlinx.coroutines.flow.update

suspend fun LoginNavigationAction(
    state: ProfileUiState,
    onNavigateToLogin: () -> Unit,
    viewModel: ProfileViewModel,
) {
    if (state.shouldNavigateToLogin) {
        onNavigateToLogin()
        viewModel.uiState.update { it.copy(shouldNavigateToLogin = false) }
    }
}
