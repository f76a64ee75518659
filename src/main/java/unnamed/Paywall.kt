/*
 * Shows the reward paywall as a centered, rounded card over a full-screen scrim, and reports the
 * modal to analytics when the paywall first appears. A tap on the scrim calls requestCancel. The
 * card consumes its own taps, so there only the paywall's buttons can cancel or purchase.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
fun Paywall(
    requestCancel: () -> Unit,
    requestPurchase: () -> Unit,
    modifier: Modifier = Modifier
) {
    val analyticsTracker = LocalAnalyticsTracker.current
    // Keyed on Unit, the effect runs once each time this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { FunnelRecompenseNavigation(analyticsTracker).trackRecompenseModal() }

    // The outer clickable has no indication, so taps on the scrim cancel without a ripple.
    // remember keeps its interaction source across recompositions.
    Box(
        modifier = modifier
            .background(color = ColorPalette.Scrim, shape = RectangleShape)
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { requestCancel() }
            )
    ) {
        Surface(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                // Consumes clicks so that only taps outside the dialog cancel it
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                ),
            shape = RoundedCornerShape(28),
            color = AppColors.Surface
        ) {
            // The buttons reuse the same callbacks as the scrim, so cancelling behaves the same
            // from both places.
            RewardPaywall(
                onCancel = requestCancel,
                onGetClicked = requestPurchase
            )
        }
    }
}
