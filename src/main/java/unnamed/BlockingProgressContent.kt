/*
 * Draws the full-screen splash layer and, above it, an optional modal progress dialog whose
 * visibility the caller alone controls through isVisible.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import dev.Flunch1.R

/**
 * The start-up screen: the logo on the brand colour with the version below. While [isVisible] a
 * blocking progress dialog covers it; dismissing that dialog calls [onCancel].
 */
@Composable
fun BlockingProgressContent(onCancel: () -> Unit, isVisible: Boolean) {
    // Inside one box, the logo is centred and the version is pinned 32 dp above the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.primary),
    ) {
        Image(
            painter = painterResource(id = R.drawable.logoflunch),
            contentDescription = stringResource(id = R.string.app_name),
            modifier = Modifier
                .size(160.dp)
                .align(Alignment.Center),
        )
        VersionLabel(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp),
        )
    }
    // The dialog opens in its own window, so it blocks touches to the whole screen; a back press
    // or a tap outside calls onCancel, and hiding it is still up to the caller.
    if (isVisible) {
        Dialog(onDismissRequest = onCancel) {
            CircularProgressIndicator(color = ColorPalette.loaderIndicator)
        }
    }
}
