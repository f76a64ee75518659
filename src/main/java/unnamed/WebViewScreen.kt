package unnamed

import androidx.compose.foundation.layout.f
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.ui.webview.viewmodel.WebViewViewModel

/**
 * Both nullable callbacks are passed unchanged to WebViewBodyLambda.
 */
@Composable
fun WebViewContent(
    url: String,
    onBackRequested: () -> Unit,
    onDeeplinkExecutionRequested: ((String) -> Unit)? = null,
    updateIsBackRequested: ((Boolean) -> kotlin.Unit)? = null
) {
    QA1.a(
        modifier = f.c,
        topBar = WebViewTopBarLambda(onBackRequested),
        containerColor = ColorPalette.background,
        contentWindowInsets = tg0(0),
        content = WebViewBodyLambda(onDeeplinkExecutionRequested, updateIsBackRequested, url)
    )
}

@Composable
fun WebViewScreen(
    onBackRequested: () -> Unit,
    model: WebViewViewModel = viewModel(),
    onDeeplinkExecutionRequested: (String) -> Unit,
) {
    val uiState = Lh0.a(model.uiState)
    // onBackRequested is wired here directly as well as through HandleBackRequestLambda below.
    Oi.a(onBack = onBackRequested)
    w60.d(uiState.value.isBackRequested, HandleBackRequestLambda(onBackRequested, model, uiState, null))
    WebViewContent(
        uiState.value.url,
        onBackRequested = onBackRequested,
        onDeeplinkExecutionRequested = onDeeplinkExecutionRequested,
        updateIsBackRequested = model::updateIsBackRequested
    )
}
