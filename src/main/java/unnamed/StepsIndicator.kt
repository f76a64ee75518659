/*
 * Draws a four-bar progress row for account creation, colouring each bar by comparing its index
 * with the current step's position in a fixed list.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanlevio.myflunch.model.home.CreateAccountStep

/**
 * The create-account progress: one bar per step (Infos, Restaurant, Fidelity, Completion), filled
 * up to the current one.
 */
@Composable
fun StepsIndicator(step: CreateAccountStep, modifier: Modifier) {
    val steps = listOf(CreateAccountStep.Infos, CreateAccountStep.Restaurant, CreateAccountStep.Fidelity, CreateAccountStep.Completion)
    // A step not in the list gives -1, so no bar is filled. Example: Restaurant gives 1, so bars 0
    // and 1 are filled and bars 2 and 3 show the track.
    val current = steps.indexOf(step)
    Row(modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each bar has weight 1, so the four share the row width left after the three 8 dp gaps.
        steps.indices.forEach { index ->
            Box(
                Modifier.weight(1f).height(4.dp).background(
                    if (index <= current) ColorPalette.progressIndicator else ColorPalette.progressTrack,
                    RoundedCornerShape(2.dp),
                )
            )
        }
    }
}
