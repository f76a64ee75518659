package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel

/**
 * Renders the create-account form for the current step from uiState, routing every edit to the
 * viewModel.
 */
@Composable
fun CreateAccountContent(
    uiState: CreateAccountUiState,
    viewModel: CreateAccountViewModel,
) {
    // The header is drawn for every step, before any step-specific content.
    with(CardHeaderContent) { renderHeader(Modifier.height(32.dp)) }

    // Steps other than Infos and Fidelity show only the header.
    when (uiState.currentStep) {
        CreateAccountStep.Infos -> {
            with(AccountCreationScreen) {
                // Each callback is remembered per viewModel, so recomposition reuses the same
                // instance and it is rebuilt only when the viewModel changes.
                RegisterForm(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    email = uiState.email,
                    onUpdateEmail = remember(viewModel) { viewModel::updateEmail },
                    emailErrorLabel = uiState.emailErrorLabel,
                    civility = uiState.civility,
                    onUpdateCivility = remember(viewModel) { viewModel::updateCivility },
                    name = uiState.name,
                    onUpdateName = remember(viewModel) { viewModel::updateName },
                    firstname = uiState.firstname,
                    onUpdateFirstname = remember(viewModel) { viewModel::updateFirstname },
                    birthday = uiState.birthday,
                    onUpdateBirthday = remember(viewModel) { viewModel::updateBirthday },
                    birthdayLabel = uiState.birthdayLabel,
                    onUpdateBirthdayLabel = remember(viewModel) { viewModel::updateBirthdayLabel },
                    isBirthdayDatePickerVisible = uiState.isBirthdayDatePickerVisible,
                    onUpdateBirthdayDatePickerVisibility = remember(viewModel) { viewModel::updateBirthdayDatePickerVisibility },
                    password = uiState.password,
                    onUpdatePassword = remember(viewModel) { viewModel::updatePassword },
                    confirmPassword = uiState.confirmPassword,
                    onUpdateConfirmPassword = remember(viewModel) { viewModel::updateConfirmPassword },
                    onBirthdayClick = remember(viewModel) { BirthdayClickHandler(viewModel) },
                )
            }
        }
        CreateAccountStep.Fidelity -> {
            // Choice callbacks are remembered the same way, keyed on the viewModel.
            FidelityCardChoices(
                isPhysicalCardChoiceSelected = uiState.isPhysicalCardChoiceSelected,
                isVirtualCardChoiceSelected = uiState.isVirtualCardChoiceSelected,
                onUpdatePhysicalCardChoiceSelection = remember(viewModel) { viewModel::updatePhysicalCardChoiceSelection },
                onUpdateVirtualCardChoiceSelection = remember(viewModel) { viewModel::updateVirtualCardChoiceSelection },
                onCardClick = remember(viewModel) { ChoiceCallback(viewModel, 0) },
                null,
            )
        }
        else -> {}
    }
}
