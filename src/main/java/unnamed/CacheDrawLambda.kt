/*
 * Builds the draw step for a border from a BorderNode's width, brush and shape, choosing one
 * drawer and passing it to scope.drawWith. The width becomes a pixel thickness capped at half the
 * smaller side. The shape's outline then picks the drawer: rectangles and simple rounded
 * rectangles are drawn directly, other rounded rectangles become a ring path, and generic outlines
 * are rendered into an offscreen bitmap and drawn from it. The path, bitmap, canvas and draw scope
 * live in node.cache and are reused across calls, being rebuilt only when missing or unsuitable.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CacheDrawLambda(val params: BorderNode) : Function1<CacheScope, Any> {
    override fun invoke(o: CacheScope): Any {
        val scope = o
        val node = params
        val width = node.width
        // A negative pixel width, or a layout area with an empty side, draws no border at all.
        if (!(scope.density * width >= 0.0f && SizeMath.minDimension(scope.params.size()) > 0.0f)) {
            return scope.drawWith(NoBorderDraw())
        }
        // A width of 0 gives a 1px hairline. Any other width is rounded up in pixels, so 1.5dp at
        // density 2 gives 3px.
        val scale = if (FloatComparer.areEqual(node.width, 0.0f)) {
            1.0f
        } else {
            val rawWidth = node.width
            Math.ceil((scope.density * rawWidth).toDouble()).toFloat()
        }
        // Thickness is capped at half the smaller side, rounded up. In a 40x10 area the cap is 5,
        // so a 6px width becomes 5.
        val min = Math.min(scale, Math.ceil((SizeMath.minDimension(scope.params.size()) / 2.0f).toDouble()).toFloat())
        // The stroke runs along a line inset by half the thickness. The origin therefore moves by
        // half and the size shrinks by the full thickness: a 100x40 area with thickness 4 gives
        // origin (2,2) and size 96x36.
        val half = min / 2.0f
        // x and y packed into one long, x in the high 32 bits
        val halfOffset = (half.toRawBits().toLong() shl 32) or (half.toRawBits().toLong() and 0xffffffffL)
        val insetWidth = Float.fromBits((scope.params.size() shr 32).toInt()) - min
        val insetHeight = Float.fromBits((scope.params.size() and 0xffffffffL).toInt()) - min
        val insetSize = (insetWidth.toRawBits().toLong() shl 32) or (insetHeight.toRawBits().toLong() and 0xffffffffL)
        // Double the thickness is compared with the smaller side. Thickness 5 in a 40x10 area
        // gives 10, which is not greater than 10, so the border is still stroked.
        val strokeWidth = min * 2.0f
        // the stroke covers the whole area, so it is filled instead of stroked
        val fillArea = strokeWidth > SizeMath.minDimension(scope.params.size())
        // The outline depends on the size, the layout direction and the scope passed as density.
        val outline = node.shape.createOutline(scope.params.size(), scope.params.getLayoutDirection(), scope)
        if (outline is ShapeOutline.Generic) {
            val brush = node.brush
            val generic = outline
            if (fillArea) {
                return scope.drawWith(FilledPathDraw(generic, brush))
            } else {
                // config is 0 without a brush and 1 with one. A brush also yields a tint using its
                // colour at full alpha, applied when the bitmap is drawn.
                var config = 0
                val tint = if (brush != null) {
                    val color = ColorOps.withAlpha(1.0f, brush.color)
                    config = 1
                    TintFilter(5, color)
                } else {
                    null
                }
                // The bitmap covers only the outline path's bounds, not the whole layout area.
                val bounds = generic.path.bounds()
                if (node.cache == null) {
                    node.cache = BorderCache(0)
                }
                val cache = node.cache!!
                var path = cache.path
                if (path == null) {
                    path = PathFactory.create()
                    cache.path = path
                }
                // The reused path is rebuilt each call as the bounds rectangle combined with the
                // outline through path.op.
                path.reset()
                path.addRect(bounds, PathOps.Direction.CounterClockwise)
                path.op(path, generic.path, 0)
                val ref = Ref.ObjectRef<CachedBitmap>()
                val left = bounds.left
                val top = bounds.top
                // Bounds are rounded up to whole pixels, so a span of 19.7 gives 20. The size is
                // then packed with width high and height low.
                val bitmapWidth = Math.ceil((bounds.right - left).toDouble()).toFloat().toInt()
                val bitmapHeight = Math.ceil((bounds.bottom - top).toDouble()).toFloat().toInt()
                val bitmapSize = (bitmapHeight.toLong() and 0xffffffffL) or (bitmapWidth.toLong() shl 32)
                val bitmapCache = node.cache!!
                var bitmap = bitmapCache.bitmap
                var canvas = bitmapCache.canvas
                val currentConfig = if (bitmap != null) BitmapConfig(bitmap.config()) else null
                // config 0 can hold any content; otherwise the config has to match
                val configMatches =
                    if (currentConfig != null && 0 == currentConfig.value) true else (if (bitmap != null) BitmapConfig(bitmap.config()) else null).let { it != null && config == it.value }
                run {
                    // The cached bitmap and canvas are kept only when the layout size fits inside
                    // the bitmap and the config matches. Otherwise a new bitmap of the rounded
                    // bounds size, plus its canvas, replaces them in the cache.
                    if (bitmap != null && canvas != null) {
                        val tooSmall = Float.fromBits((scope.params.size() shr 32).toInt()) > bitmap!!.bitmap.width ||
                            Float.fromBits((scope.params.size() and 0xffffffffL).toInt()) > bitmap!!.bitmap.height
                        if (!tooSmall && configMatches) {
                            return@run
                        }
                    }
                    val newWidth = (bitmapSize shr 32).toInt()
                    val newHeight = (bitmapSize and 0xffffffffL).toInt()
                    val newConfig = config
                    bitmap = ImageBitmaps.create(newWidth, newHeight, newConfig)
                    bitmapCache.bitmap = bitmap
                    canvas = CanvasFactory.create(bitmap!!)
                    bitmapCache.canvas = canvas
                }
                var drawScope = bitmapCache.drawScope
                if (drawScope == null) {
                    val created = BitmapDrawScope()
                    drawScope = created
                    bitmapCache.drawScope = drawScope
                }
                val drawSize = SizeConversions.toSize(bitmapSize)
                val layoutDirection = scope.params.getLayoutDirection()
                // The shared draw scope's density, direction, canvas and size are pointed at the
                // bitmap. They are put back after drawing, so the cached scope is left as it was
                // found.
                val drawParams = drawScope.params
                val previousDensity = drawParams.density
                val previousLayoutDirection = drawParams.layoutDirection
                val previousCanvas = drawParams.canvas
                val previousSize = drawParams.size
                drawParams.density = scope
                drawParams.layoutDirection = layoutDirection
                drawParams.canvas = canvas
                drawParams.size = drawSize
                canvas!!.save()
                // Covers the full bitmap area first, because a reused bitmap still holds the
                // pixels from the previous draw.
                DrawingScope.drawRectDefault(0.0f, 58, ColorOps.black, drawSize, drawScope)
                // Translating by the negated bounds origin maps the top-left corner of the bounds
                // to bitmap pixel (0,0). The outer finally block undoes this even if drawing
                // throws.
                val dx = -left
                val dy = -top
                val context = drawScope.context
                context.transform.translate(dx, dy)
                try {
                    val outlinePath = generic.path
                    val stroke = StrokeStyle(strokeWidth, 0.0f, 0, 0, 30)
                    val drawMask = 52
                    DrawingScope.drawPathDefault(drawScope, outlinePath, brush, 0.0f, stroke, drawMask)
                    val scopeWidth = Float.fromBits((drawScope.size() shr 32).toInt())
                    // A factor of (w+1)/w grows the second path by about one pixel around the
                    // centre. A bitmap 20px wide scales by 1.05.
                    val scaleX = (scopeWidth + 1.0f) / Float.fromBits((drawScope.size() shr 32).toInt())
                    val scopeHeight = Float.fromBits((drawScope.size() and 0xffffffffL).toInt())
                    val scaleY = (scopeHeight + 1.0f) / Float.fromBits((drawScope.size() and 0xffffffffL).toInt())
                    val pivot = drawScope.center()
                    val savedSize = context.size()
                    // Saving the canvas and the context size around the scaled draw keeps the
                    // scale from leaking into later drawing.
                    context.canvas().save()
                    try {
                        val transform = context.transform
                        transform.scale(scaleX, scaleY, pivot)
                        DrawingScope.drawPathDefault(drawScope, path, brush, 0.0f, null, 28)
                    } finally {
                        val restoreCanvas = context.canvas()
                        restoreCanvas.restore()
                        context.setSize(savedSize)
                    }
                } finally {
                    context.transform.translate(-dx, -dy)
                }
                canvas!!.restore()
                drawParams.density = previousDensity
                drawParams.layoutDirection = previousLayoutDirection
                drawParams.canvas = previousCanvas
                drawParams.size = previousSize
                // The finished bitmap, its bounds, size and optional tint go into the drawer that
                // the scope receives.
                bitmap!!.prepareToDraw()
                ref.element = bitmap
                val drawer = CachedBitmapDraw(bounds, ref, bitmapSize, tint)
                return scope.drawWith(drawer)
            }
        } else if (outline is ShapeOutline.Rounded) {
            val brush = node.brush
            val rounded = outline
            // Simple rounded rectangles are stroked directly with the half-thickness offset and
            // inset size. All others build a path in the shared cache.
            if (RoundRectChecks.isSimple(rounded.roundRect)) {
                val drawer = RoundedBorderDraw(
                    fillArea,
                    brush,
                    rounded.roundRect.topLeftRadius,
                    half,
                    min,
                    halfOffset,
                    insetSize,
                    StrokeStyle(min, 0.0f, 0, 0, 30)
                )
                return scope.drawWith(drawer)
            }
            if (node.cache == null) {
                node.cache = BorderCache(0)
            }
            val cache = node.cache!!
            var path = cache.path
            if (path == null) {
                path = PathFactory.create()
                cache.path = path
            }
            path.reset()
            PathOps.addRoundRect(path, rounded.roundRect)
            if (!fillArea) {
                // cut the inner rounded rectangle out of the outer one
                val inner = PathFactory.create()
                // The inner box runs from min to width minus min on each axis, and each corner
                // radius is shrunk by the thickness. A 100x40 box with thickness 4 gives 4..96 by
                // 4..36.
                val innerRight = rounded.roundRect.width() - min
                val innerBottom = rounded.roundRect.height() - min
                val topLeft = CornerMath.shrink(min, rounded.roundRect.topLeftRadius)
                val topRight = CornerMath.shrink(min, rounded.roundRect.topRightRadius)
                val bottomLeft = CornerMath.shrink(min, rounded.roundRect.bottomLeftRadius)
                val bottomRight = CornerMath.shrink(min, rounded.roundRect.bottomRightRadius)
                PathOps.addRoundRect(
                    inner,
                    RoundedBox(min, min, innerRight, innerBottom, topLeft, topRight, bottomRight, bottomLeft)
                )
                path.op(path, inner, 0)
                val drawer = PathBorderDraw(path, brush)
                return scope.drawWith(drawer)
            } else {
                val drawer = PathBorderDraw(path, brush)
                return scope.drawWith(drawer)
            }
        } else if (outline !is ShapeOutline.Rectangle) {
            throw NoWhenBranchMatchedException()
        } else {
            val brush = node.brush
            // A rectangle is filled over the whole area when the border covers it. Otherwise its
            // inset rectangle is stroked from the half-thickness offset.
            val topLeft = if (fillArea) 0L else halfOffset
            val rectSize = if (fillArea) scope.params.size() else insetSize
            val style = if (fillArea) FillStyle.instance else StrokeStyle(min, 0.0f, 0, 0, 30)
            val drawer = RectBorderDraw(brush, topLeft, rectSize, style)
            return scope.drawWith(drawer)
        }
    }
}
