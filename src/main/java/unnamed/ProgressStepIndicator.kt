/*
 * A fixed 40 dp circle drawn by a Surface. The label is centred inside it, and both the fill
 * colour and the text colour are chosen from one combined reached flag.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One points step of the progress bar: a disc with the step's points, filled once reached; with no
 * points at all every step shows as not reached.
 */
@Composable
fun ProgressStepIndicator(label: String, isReached: Boolean, modifier: Modifier, hasNoPoints: Boolean) {
    // hasNoPoints overrides isReached: a step passed in as reached still draws in the track colour
    // when hasNoPoints is true.
    val reached = isReached && !hasNoPoints
    Surface(
        modifier = modifier.size(40.dp),
        shape = CircleShape,
        color = if (reached) ColorPalette.progressIndicator else ColorPalette.progressTrack,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The explicit fontSize of 12.sp wins over the size carried by readexBody11SemiBold,
            // because Text's own parameters override its style.
            Text(
                text = label,
                color = if (reached) ColorPalette.onAccent else ColorPalette.onBackground,
                fontSize = 12.sp,
                style = AppTypography.readexBody11SemiBold,
            )
        }
    }
}
