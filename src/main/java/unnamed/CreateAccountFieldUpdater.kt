/*
 * Replaces only the email in the view model's state, repeating the read-copy-compareAndSet loop
 * whenever another writer changed the value in between, so no concurrent update is lost.
 */
package unnamed

import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

class CreateAccountFieldUpdater(
    val viewModel: CreateAccountViewModel
) : Function1<String, Unit> {

    override fun invoke(email: String) {
        do {
            val stateFlow = viewModel.uiState
            val value = stateFlow.value
            val currentState = value as CreateAccountUiState
        } while (!stateFlow.compareAndSet(value, currentState.copy(email = email)))
    }
}
