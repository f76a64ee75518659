/*
 * Shows the card help picture full screen, loaded from its URL by Coil, and composes nothing at
 * all while hidden.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/**
 * The card help image over a scrim while [presentInFullScreen]; a tap on the scrim calls
 * [onBackgroundClicked].
 */
@Composable
fun CardHelpImageOverlay(
    modifier: Modifier,
    descriptionImageUrl: String,
    presentInFullScreen: Boolean,
    onBackgroundClicked: () -> Unit,
) {
    if (!presentInFullScreen) return
    // The caller's modifier goes to the image, which is centred at full width; the scrim fills the
    // screen and owns the click.
    Box(Modifier.fillMaxSize().background(ColorPalette.Scrim).clickable(onClick = onBackgroundClicked)) {
        AsyncImage(model = descriptionImageUrl, contentDescription = null, modifier = modifier.fillMaxWidth().align(Alignment.Center))
    }
}
