/*
 * When the observed UI state shows a sign-in still processing, calls the authenticated callback
 * and then clears the processing flag in the view model's state.
 */
package unnamed

import androidx.compose.runtime.State
import com.lanlevio.myflunch.ui.authentication.AuthenticationViewModel
import kotlinx.coroutines.flow.update

class AuthenticationResetLambda(
    val onAuthenticated: () -> Unit,
    val authViewModel: AuthenticationViewModel,
    val stateFlow: State<AuthUiState>,
) {
    suspend fun invokeSuspend() {
        if (stateFlow.value.isProcessing) {
            this@AuthenticationResetLambda.onAuthenticated()
            // update applies the copy as one atomic change.
            authViewModel.state.update {
                it.copy(
                    isProcessing = false,
                )
            }
        }
    }
}
