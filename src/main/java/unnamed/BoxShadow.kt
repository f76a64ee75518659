/*
 * Draws the shadow behind the content with the framework Paint's shadow layer, so it leaves the
 * layout untouched.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.geometry.Size

/**
 * A CSS-like box shadow behind the content: the shape grown by spreadRadius, moved by offset and
 * blurred by blurRadius.
 */
fun Modifier.boxShadow(
    color: Color,
    blurRadius: Dp,
    spreadRadius: Dp,
    shape: Shape,
    offset: DpOffset,
): Modifier = drawBehind {
    val spread = spreadRadius.toPx()
    // Spread grows each side, so the outline is 2 × spread wider and taller: a 100 × 40 px box
    // with a 4 px spread gives a 108 × 48 px outline.
    val shadowSize = Size(size.width + 2 * spread, size.height + 2 * spread)
    val outline = shape.createOutline(shadowSize, layoutDirection, this)
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        // The fill is transparent, so only the blurred shadow layer shows and the shape itself is
        // not painted.
        this.color = Color.Transparent.toArgb()
        setShadowLayer(blurRadius.toPx(), 0f, 0f, color.toArgb())
    }
    drawIntoCanvas { canvas ->
        canvas.save()
        // Shifting back by spread centres the grown outline on the content before the offset moves
        // it.
        canvas.translate(offset.x.toPx() - spread, offset.y.toPx() - spread)
        canvas.drawOutline(outline, paint)
        canvas.restore()
    }
}
