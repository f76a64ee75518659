/*
 * Draws a shape's shadow into a DrawScope. The outline is built at the scope size grown by spread
 * and filled with color through a paint that gets a framework blur mask only when blurRadius is
 * positive. It is then drawn on the raw canvas, shifted by the offsets.
 */
package unnamed

import android.graphics.BlurMaskFilter
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class BlurShadowDrawer2(
    private val spread: Dp,
    private val shape: Shape,
    private val color: Color,
    private val blurRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Spread grows only the right and bottom edges: 100x40 px with 8 px spread gives a
            // 108x48 outline anchored at the top-left.
            val width = size.width + spread.toPx()
            val height = size.height + spread.toPx()
            val shadowSize = Size(width, height)
            val outline = shape.createOutline(shadowSize, layoutDirection, this)
            val paint = Paint()
            paint.color = color
            if (blurRadius.toPx() > 0.0f) {
                val blurMaskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
                paint.asFrameworkPaint().maskFilter = blurMaskFilter
            }
            val canvas = drawContext.canvas
            // save and restore keep the translation from shifting later drawing on the same
            // canvas.
            canvas.save()
            canvas.translate(offsetX.toPx(), offsetY.toPx())
            canvas.drawOutline(outline, paint)
            canvas.restore()
        }
    }
}
