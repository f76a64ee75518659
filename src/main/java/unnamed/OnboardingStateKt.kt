package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

@Composable
fun OnboardingContent(modifier: Modifier, handler: ErrorToastController, uiState: ErrorToastComponentUiState) {
    // Remembered so the toast host keeps its state across recompositions.
    val currentActivity = remember { ToastHostState() }
    // Coroutines in this scope are cancelled when the content leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Restarted every time the visibility flag of the state changes
    LaunchedEffect(uiState.visible, O80(coroutineScope, uiState, currentActivity, handler, null) as suspend CoroutineScope.() -> Unit)
    ToastHost(currentActivity, modifier) {
        M80(uiState).invoke(currentComposer, 0)
    }
}
