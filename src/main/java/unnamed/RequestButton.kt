package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Full-width pill button. A click logs the label, then runs onClick.
 */
@Composable
fun RequestButton(
    labelRes: Int,
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click lambda is rebuilt only when trackingManager, label or onClick changes. Without
    // these keys it would keep stale values.
    val trackingManager = LocalTrackingManager.current
    val label = stringResource(id = labelRes)
    // Remembered so the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val trackedClick =
        remember(
            trackingManager,
            label,
            onClick
        ) {
            {
                // Tracking happens before onClick, so it is logged even if onClick throws.
                // The account menu's taxonomy, as the header's logout (LogoutLambda) tracks it.
                trackingManager.trackEvent("navigation_compte", "mon-compte", "navigation", "compte", label)
                onClick()
            }
        }

    // Bouton pour effectuer une demande personnalisée
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 4.dp
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = trackedClick
            ),
        shape = RoundedCornerShape(50),
        color = ColorPalette.surface,
        shadowElevation = 12.dp,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = label
            )
            Spacer(Modifier.width(16.dp))
            Text(text = label)
        }
    }
}
