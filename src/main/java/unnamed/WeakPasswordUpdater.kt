/*
 * Adapts the view model into a String callback that writes each received password into its UI
 * state's newPassword.
 */
package unnamed

import com.lanlevio.myflunch.ui.weak_password.viewmodel.WeakPasswordViewModel
import kotlinx.coroutines.flow.update

class WeakPasswordUpdater(
    private val receiver: WeakPasswordViewModel
) : (String) -> Unit {

    override fun invoke(password: String) {
        receiver.mutableUiState.update { it.copy(newPassword = password) }
    }
}
