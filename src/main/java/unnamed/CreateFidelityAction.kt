/*
 * Reads the choice from the UI state at click time rather than at construction, so one instance
 * follows later changes of the choice. With neither choice selected, a click does nothing.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.lanlevio.myflunch.model.createfidelity.CreateFidelityStep
import com.lanlevio.myflunch.model.createfidelity.CreateFidelityUiState
import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel
import kotlinx.coroutines.launch

/**
 * The create button of the card choice: a virtual card is asked for at once
 * ([SubmitFidelityCoroutine]); a physical card first needs its code (the physical card step).
 */
class CreateFidelityAction(
    private val viewModel: CreateFidelityViewModel,
    private val uiState: State<CreateFidelityUiState>
) : () -> Unit {
    override fun invoke() {
        if (uiState.value.isVirtualCardChoiceSelected) {
            // The submission runs in viewModelScope, so it is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch { SubmitFidelityCoroutine(viewModel)() }
        } else if (uiState.value.isPhysicalCardChoiceSelected) {
            viewModel.setCurrentStep(CreateFidelityStep.FidelityPhysicalCard)
        }
    }
}
