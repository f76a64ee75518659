/*
 * Flips the SSL pinning setting: it saves the negated flag under PREFS_SSL_PINNING, clears the
 * service cache, then updates the UI state to match.
 */
package unnamed

import com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel
import kotlinx.coroutines.flow.update

class SslPinningToggleAction(
    private val viewModel: ProfileViewModel
) : () -> Unit {

    override fun invoke() {
        // The new value is the negation of the current UI state, so UI state decides which way the
        // toggle goes.
        val enabled = !viewModel.uiState.value.isSslPinningEnabled
        val manager = viewModel.apiServiceManager
        val editor = manager.cacheManager.edit()
        editor.putBoolean("PREFS_SSL_PINNING", enabled)
        editor.apply()
        manager.serviceCache.clear()
        viewModel.uiState.update { it.copy(isSslPinningEnabled = enabled) }
    }
}
