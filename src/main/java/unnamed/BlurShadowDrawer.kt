/*
 * Draws a shadow of a shape behind a draw scope's content, then draws the content on top. It
 * builds a paint with an optional blur mask. It grows the size by the spread and asks the shape
 * for an outline of that size. It draws the outline under a translation that is undone before the
 * content is drawn.
 */
package unnamed

import android.graphics.BlurMaskFilter

class BlurShadowDrawer(
    val color: Long,
    val blurRadius: Float,
    val spread: Float,
    val shape: OutlineShape,
    val offset: Long
) : (ContentDrawer) -> Unit {
    override fun invoke(drawScope: ContentDrawer) {
        val canvas = drawScope.drawContext().canvas()
        val colorInt = ColorConverter.toArgb(color)

        val radius = blurRadius
        val abs = Math.abs(radius)
        // Blur applies only for a finite, non-zero radius; NaN and infinities fail the abs check
        // and give a sharp shadow.
        val hasBlur = abs <= Float.MAX_VALUE && radius != 0.0f

        val holder = PaintFactory.create()
        val paint = holder.internalPaint
        if (hasBlur) {
            val px = drawScope.toPx(radius)
            val blurMaskFilter = BlurMaskFilter(px, BlurMaskFilter.Blur.NORMAL)
            paint.setMaskFilter(blurMaskFilter)
        }
        paint.setColor(colorInt)

        val spreadPx = drawScope.toPx(spread)
        val noSpread = spreadPx == 0.0f
        var size = drawScope.size()
        val layoutDirection = drawScope.layoutDirection
        val density = drawScope.density
        val fontScale = drawScope.fontScale()
        val outlineDensity = SimpleDensity(density, fontScale)
        if (!noSpread) {
            // Grow the packed size by the spread on each side
            val width = Float.fromBits((size shr 32).toInt())
            val height = Float.fromBits((size and 0xffffffffL).toInt())
            val grow = 2 * spreadPx
            // Width sits in the high 32 bits and height in the low 32 bits; a 100x50 size with a 4
            // px spread becomes 108x58.
            size = ((width + grow).toRawBits().toLong() shl 32) or
                ((height + grow).toRawBits().toLong() and 0xffffffffL)
        }
        val outline = shape.createOutline(size, layoutDirection, outlineDensity)
        val nativeCanvas = CanvasInterop.nativeCanvas(canvas)
        val save = nativeCanvas.save()
        val offsetBits = offset
        // Shifting by the offset in pixels minus the spread keeps the grown outline centred on the
        // offset shape. For example, offset (2,3) at density 2 with a 4 px spread gives (0,2).
        canvas.translate(
            drawScope.toPx(Float.fromBits((offsetBits shr 32).toInt())) - spreadPx,
            drawScope.toPx(Float.fromBits((offsetBits and 0xffffffffL).toInt())) - spreadPx
        )
        OutlineDrawing.draw(canvas, outline, holder)
        nativeCanvas.restoreToCount(save)
        // The content is drawn after restoreToCount, so it sits above the shadow and is not
        // translated.
        drawScope.drawContent()
    }
}
