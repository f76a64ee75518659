/*
 * Handles back in the account creation flow by moving one step earlier through the view model, or
 * by calling onFirstStep when already on the first step.
 */
package unnamed

import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

class CreateAccountBackAction(
    val uiState: CreateAccountUiState,
    val onFirstStep: () -> Unit,
    val viewModel: CreateAccountViewModel,
) : () -> Unit {
    override fun invoke() {
        when (uiState.currentStep) {
            // Infos has no earlier step, so control passes to the caller's callback.
            CreateAccountStep.Infos -> onFirstStep()
            CreateAccountStep.Restaurant -> viewModel.goToStep(CreateAccountStep.Infos)
            CreateAccountStep.Fidelity -> viewModel.goToStep(CreateAccountStep.Restaurant)
            CreateAccountStep.Completion -> viewModel.goToStep(CreateAccountStep.Fidelity)
        }
    }
}
