/*
 * Wraps Material's Scaffold with the screen background colour. In one box inside the bar padding
 * it stacks the content, an optional loader, the error snackbar and the floating content, and
 * later children draw over earlier ones.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The screens' common frame: top bar, content and bottom bar, the loader over the content while
 * [isLoading], the error label while [errorDisplayed], and any floating content (toasts) on top.
 */
@Composable
fun ScaffoldComposable(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    isLoading: Boolean = false,
    errorDisplayed: Boolean = false,
    errorLabel: String = "",
    onErrorDismissed: () -> Unit = {},
    floatingContent: @Composable () -> Unit = {},
) {
    Scaffold(modifier = modifier, topBar = topBar, bottomBar = bottomBar, containerColor = ColorPalette.screenBackground) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            content()
            // Composed after the content, so the loader sits on top of it rather than replacing
            // it.
            if (isLoading) LoadingIndicator(Modifier)
            ErrorSnackbar(Modifier.align(Alignment.BottomCenter).padding(16.dp), errorLabel, errorDisplayed, onErrorDismissed)
            // Last in the box, so toasts appear above the loader and the snackbar as well.
            floatingContent()
        }
    }
}
