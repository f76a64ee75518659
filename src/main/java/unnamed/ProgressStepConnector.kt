/*
 * A background-only Box whose size comes entirely from the caller's modifier; without a width and
 * a height it lays out at zero size and draws nothing visible.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The line between two points steps of the progress bar, coloured once the next step is reached. */
@Composable
fun ProgressStepConnector(isReached: Boolean, modifier: Modifier) {
    Box(modifier.background(if (isReached) ColorPalette.progressIndicator else ColorPalette.progressTrack))
}
