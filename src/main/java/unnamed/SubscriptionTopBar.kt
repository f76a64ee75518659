/*
 * Stacks a back top bar and, only while loading, a full-width indeterminate progress bar under it.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dev.Flunch1.R

/**
 * The subscriptions screen's top bar: its title and a back button, with a progress bar under it
 * while a change is being sent.
 */
@Composable
fun SubscriptionTopBar(onBackRequested: () -> Unit, isLoading: Boolean) {
    Column {
        BackTopBar(R.string.screen_profile_subscription, onBackRequested)
        // The bar is added rather than hidden, so the column grows by its height while loading and
        // the content below shifts down.
        if (isLoading) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.progressIndicator,
                trackColor = ColorPalette.progressTrack,
            )
        }
    }
}
