/*
 * Updates the create-account UI state when the email changes, storing the new email and clearing
 * its error label.
 */
package unnamed

import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

class EmailChangeHandler(private val receiver: CreateAccountViewModel) : (String) -> Unit {
    override fun invoke(email: String) {
        var value: CreateAccountUiState
        // The loop retries compareAndSet until no other writer changed the state in between, so
        // concurrent edits to other fields are kept.
        while (true) {
            val stateFlow = receiver.uiState
            value = stateFlow.value
            if (stateFlow.compareAndSet(
                    value,
                    value.copy(
                        email = email,
                        emailErrorLabel = ""
                    )
                )
            ) break
        }
    }
}
