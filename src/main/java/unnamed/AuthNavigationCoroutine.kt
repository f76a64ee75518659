/*
 * When the auth state is processing, this reads a pending route from the deeplink manager, which
 * is reached only if the activity is a MainActivity. A non-null route goes to onToken. Otherwise
 * it calls onFailure and sets processing back to false on the view model.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.State
import com.lanlevio.myflunch.ui.authentication.AuthenticationViewModel
import com.lanlevio.myflunch.ui.main.view.MainActivity

class AuthNavigationCoroutine(
        private val activity: Activity,
        private val authState: State<AuthUiState>,
        private val onToken: (String) -> Unit,
        private val onFailure: () -> Unit,
        private val viewModel: AuthenticationViewModel
) {

    fun invokeSuspend() {
        if (authState.value.isProcessing) {
            val token = (activity as? MainActivity)
                ?.deeplinkNavigationManager
                ?.consumePendingRoute()
            if (token != null) {
                onToken(token)
            } else {
                onFailure()
                // Processing is cleared only on the failure branch; on success the flag stays set
                // for onToken's caller to handle.
                viewModel.setProcessing(false)
            }
        }
    }
}
