/*
 * Wraps composable content in a Box that takes weight 1 inside a Row, so it shares the row's
 * leftover width with the row's other weighted children.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class WeightedContentLambda(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        // Zero horizontal padding leaves the weighted width unchanged.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(start = 0.dp, end = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
