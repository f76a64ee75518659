/*
 * Wraps composable content in a top-start box whose graphics layer is driven by a layer state, and
 * provides a background color and text style to that content.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

class ModifiedContentLambda(
    val stateHolder: ConditionalState.LayerState,
    val backgroundColor: Long,
    val textStyle: TextStyleHolder,
    val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        Box(
            // The layer block is rebuilt only when the state holder changes
            modifier = modifier.graphicsLayer(remember(stateHolder) { GraphicsLayerBlock(stateHolder) }),
            contentAlignment = Alignment.TopStart
        ) {
            // The content receives the color and style through this provider rather than as
            // arguments.
            ContentStyle.Provide(
                backgroundColor = backgroundColor,
                textStyle = textStyle,
                content = content
            )
        }
    }
}
