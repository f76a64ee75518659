/*
 * Lays out a padded, vertically scrollable screen whose only content is a card-choice section. The
 * section gets its values from fields of uiState and its callbacks from method references on the
 * view model. Data flows one way: the section reports physical or virtual choice, terms
 * acceptance, web-view visibility and URL through view model setters. Because uiState.value is
 * read during composition, each state change recomposes the section with the new values.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.createfidelity.CreateFidelityUiState
import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel

@Composable
fun CreateFidelityScreen(viewModel: CreateFidelityViewModel, uiState: State<CreateFidelityUiState>, paddingValues: PaddingValues) {
    // Outer container filling the space inside the given padding.
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .background(ColorPalette.background, shape = RectangleShape)
            .fillMaxSize()
    ) {
        // Scrollable inner column for the remaining content with horizontal padding.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // The create action is remembered with uiState and viewModel as keys, so one
            // CreateFidelityAction instance is reused across recompositions until either changes.
            // It is handed the State holder itself rather than a value read at composition time.
            // The loading flag is taken from isBusy.
            CardChoiceSection(
                isPhysicalCardSelected = uiState.value.isPhysicalCardChoiceSelected,
                isVirtualCardSelected = uiState.value.isVirtualCardChoiceSelected,
                onPhysicalCardSelected = viewModel::setPhysicalCardChoice,
                onVirtualCardSelected = viewModel::setVirtualCardChoice,
                onCreateFidelityClick = remember(uiState, viewModel) { CreateFidelityAction(viewModel, uiState) },
                isCguAccepted = uiState.value.isCguAccepted,
                onCguAcceptedChange = viewModel::setTermsAccepted,
                showAlertDialog = viewModel::updateIsWebViewVisible,
                onSelectWebUrl = viewModel::updateCurrentWebViewUrl,
                isLoading = uiState.value.isBusy
            )
        }
    }
}
