/*
 * Draws a screen header: a Column holding a title-less top app bar whose navigation icon comes
 * from BackButtonContent, with a full-width linear progress bar below it when showProgress is
 * true.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showScaffold(
    backAction: () -> Unit,
    modifier: Modifier = Modifier, useCloseIcon: Boolean = false,
    showProgress: Boolean = false
) {
    // The modifier goes to the Column, so size and padding passed by callers apply to the bar and
    // the progress line together.
    Column(modifier = modifier) {
        // Top bar without window insets; its navigation icon runs backAction
        TopAppBar(
            title = {},
            navigationIcon = { BackButtonContent(onBack = backAction, useCloseIcon = useCloseIcon) },
            windowInsets = WindowInsets(0, 0, 0, 0),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = TopBarContainerColor,
                navigationIconContentColor = TopBarIconColor
            )
        )
        if (showProgress) {
            // Butt caps with a zero gap draw the indicator with square ends and no space between
            // the indicator and its track.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = ProgressColor,
                trackColor = ProgressTrackColor,
                strokeCap = StrokeCap.Butt,
                gapSize = 0.dp
            )
        }
    }
}
