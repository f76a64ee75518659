/*
 * Draws three fixed-height shimmer blocks in a row, each followed by a 16 dp gap, including the
 * last one.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Placeholder for one points level of the rewards tab while its rewards load: a row of reward
 * shaped shimmer items.
 */
@Composable
fun RewardItemShimmer() {
    Row {
        repeat(3) {
            ShimmerItem(itemHeight = 144f, isVisible = true)
            Spacer(Modifier.width(16.dp))
        }
    }
}
