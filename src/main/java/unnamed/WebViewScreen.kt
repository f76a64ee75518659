/*
 * Shows a web page in a full-size Scaffold whose top bar and body come from lambdas, and ties back
 * navigation to a view model. System back calls onBackRequested directly, while an effect keyed on
 * the state's isBackRequested flag reacts whenever that flag changes.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.ui.webview.viewmodel.WebViewViewModel

@Composable
fun WebViewContent(
    url: String,
    onBackRequested: () -> Unit,
    onDeeplinkExecutionRequested: ((String) -> Unit)? = null,
    updateIsBackRequested: ((Boolean) -> kotlin.Unit)? = null
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = WebViewTopBarLambda(onBackRequested),
        containerColor = ColorPalette.background,
        contentWindowInsets = WindowInsets(0),
        content = WebViewBodyLambda(onDeeplinkExecutionRequested, updateIsBackRequested, url)
    )
}

@Composable
fun WebViewScreen(
    onBackRequested: () -> Unit,
    model: WebViewViewModel = viewModel(),
    onDeeplinkExecutionRequested: (String) -> Unit,
) {
    // collectAsState recomposes this screen whenever uiState emits, which refreshes both the url
    // and the effect key.
    val uiState = model.uiState.collectAsState()
    BackHandler(onBack = onBackRequested)
    // The effect restarts whenever isBackRequested changes, cancelling any earlier run; the flag
    // can be set from the body through updateIsBackRequested.
    LaunchedEffect(uiState.value.isBackRequested, HandleBackRequestLambda(onBackRequested, model, uiState, null) as suspend CoroutineScope.() -> Unit)
    WebViewContent(
        uiState.value.url,
        onBackRequested = onBackRequested,
        onDeeplinkExecutionRequested = onDeeplinkExecutionRequested,
        updateIsBackRequested = model::updateIsBackRequested
    )
}
