/*
 * Draws the account-creation body for the state's current step: a 32 dp spacer, then the
 * registration form for Infos or the fidelity card choices for Fidelity, and nothing more for any
 * other step. Values and error labels are read from the state. Every callback is built from the
 * view model inside remember keyed on it, so recomposition reuses the same instances until the
 * view model changes.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

@Composable
fun CreateAccountContent(
    uiState: CreateAccountUiState,
    viewModel: CreateAccountViewModel,
) {
    Spacer(Modifier.height(32.dp))

    when (uiState.currentStep) {
        // Email and name edits go through the EmailChangeHandler and CreateAccountFieldUpdater2
        // wrappers; the other fields use method references on the view model.
        CreateAccountStep.Infos -> {
            run {
                RegisterForm(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    email = uiState.email,
                    onEmailChanged = remember(viewModel) { EmailChangeHandler(viewModel) },
                    emailErrorLabel = uiState.emailErrorLabel,
                    civility = uiState.civility,
                    onCivilityChanged = remember(viewModel) { viewModel::updateCivility },
                    name = uiState.name,
                    onNameChanged = remember(viewModel) { CreateAccountFieldUpdater2(viewModel) },
                    firstname = uiState.firstname,
                    onFirstnameChanged = remember(viewModel) { viewModel::updateFirstname },
                    birthday = uiState.birthday,
                    onBirthdayChanged = remember(viewModel) { viewModel::updateBirthday },
                    birthdayLabel = uiState.birthdayLabel,
                    onBirthdayLabelChanged = remember(viewModel) { viewModel::setBirthdayLabel },
                    datePickerActive = uiState.isBirthdayDatePickerVisible,
                    onBirthdayDatePickerVisibilityChanged = remember(viewModel) { viewModel::updateBirthdayDatePickerVisibility },
                    password = uiState.password,
                    onPasswordChanged = remember(viewModel) { viewModel::updatePassword },
                    confirmPassword = uiState.confirmPassword,
                    onConfirmPasswordChanged = remember(viewModel) { viewModel::updateConfirmPassword },
                    onNextPageRequested = remember(viewModel) { ChoiceCallback(viewModel, 0) },
                    composer = currentComposer, changed = 0,
                )
            }
        }
        // Both steps build the next-page callback the same way, as ChoiceCallback with the view
        // model and 0, each remembered in its own branch.
        CreateAccountStep.Fidelity -> {
            // Both card flags come straight from the state, so this call holds no selection of its
            // own.
            FidelityCardChoices(
                isPhysicalCardChoiceSelected = uiState.isPhysicalCardChoiceSelected,
                isVirtualCardChoiceSelected = uiState.isVirtualCardChoiceSelected,
                onPhysicalCardChoiceSelection = remember(viewModel) { viewModel::setPhysicalCardChoiceSelected },
                onVirtualCardChoiceSelection = remember(viewModel) { viewModel::setVirtualCardChoiceSelected },
                onNextPageRequested = remember(viewModel) { ChoiceCallback(viewModel, 0) },
                Modifier,
            )
        }
        else -> {}
    }
}
