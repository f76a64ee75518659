package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.update
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState

@Composable
fun OnboardingContent(modifier: Modifier, handler: ErrorToastController, uiState: ErrorToastComponentUiState) {
    // Remembered so the toast host keeps its state across recompositions.
    val currentActivity = remember { SnackbarHostState() }
    // Coroutines in this scope are cancelled when the content leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Restarted every time the visibility flag of the state changes
    LaunchedEffect(uiState.showErrorToast) {
        // The label shows until it is dismissed or times out, then the flag is cleared so the next
        // error shows again.
        if (uiState.showErrorToast) {
            currentActivity.showSnackbar(uiState.errorToastLabel)
            handler.uiState.update { it.copy(showErrorToast = false) }
        }
    }
    SnackbarHost(currentActivity, modifier) { data ->
        ErrorSnackbar(Modifier, data.visuals.message, true) { data.dismiss() }
    }
}
