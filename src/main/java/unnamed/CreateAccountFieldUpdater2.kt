/*
 * Writes each received field value into the view model's UI state as the name, trimmed of
 * surrounding whitespace, through an atomic update that leaves the other fields unchanged.
 */
package unnamed

import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

import kotlinx.coroutines.flow.update

// ---------- FIELD UPDATER ----------
class CreateAccountFieldUpdater2(
    private val viewModel: CreateAccountViewModel
) : (String) -> Unit {



    override fun invoke(value: String) = viewModel.uiState.update { state ->
        state.copy(name = value.trim())
    }
}
