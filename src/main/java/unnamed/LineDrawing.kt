/*
 * Draws a full-width horizontal line on a Compose Canvas. Its thickness and color default to the
 * Material3 DividerDefaults.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Dessine une ligne horizontale sur toute la largeur
 *
 * @param modifier Modifier
 */
@Composable
fun drawLine(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color,
) {
    // The canvas is exactly strokeWidth tall, so the line fills it with no extra space.
    Canvas(
        modifier =
            modifier
                .fillMaxWidth()
                .height(strokeWidth),
    ) {
        // y is half the stroke width because a stroke is centred on its path. For example, a 1 dp
        // stroke at density 2 is 2 px wide at y = 1, so it covers 0 to 2 px.
        drawLine(
            strokeWidth = strokeWidth.toPx(),
            color = color,
            start = Offset(0f, strokeWidth.toPx() / 2),
            end = Offset(size.width, strokeWidth.toPx() / 2),
        )
    }
}
