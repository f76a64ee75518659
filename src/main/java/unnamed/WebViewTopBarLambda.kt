/*
 * Returns a composable top bar for the web screen. It is centered, shows an empty title and has
 * only a navigation icon, whose click calls onBackRequested directly. The click therefore goes
 * straight to the caller and never steps back through the WebView's history. Its container and
 * icon colors come from ColorPalette.
 */
package unnamed

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import dev.Flunch1.R

/**
 * The web page's top bar: a back button that closes the page.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun WebViewTopBarLambda(onBackRequested: () -> Unit): @Composable () -> Unit = {
    CenterAlignedTopAppBar(
        title = { Text(text = "") },
        navigationIcon = {
            IconButton(onClick = onBackRequested) {
                // The content description gives this icon-only button an accessible label.
                Icon(
                    painter = painterResource(id = R.drawable.ic_24back),
                    contentDescription = stringResource(id = R.string.generic_accessibility_back_cta_description),
                    tint = ColorPalette.textPrimary,
                )
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorPalette.background),
    )
}
