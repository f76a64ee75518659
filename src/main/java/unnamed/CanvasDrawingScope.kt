/*
 * Executes drawing commands on whatever canvas is held in params, turning each call's color, brush
 * and style arguments into a paint before handing it to that canvas. Only two paints exist, one
 * for fills and one for strokes, each created on first use and reused by every later call. Because
 * of that, each method checks every relevant property and sets it only where it differs from what
 * the previous call left behind. DrawContext is the mutable view onto params: callers set density,
 * layout direction, canvas and size through it. Draws go to NoOpCanvas.INSTANCE until setCanvas is
 * called.
 */
package unnamed

class CanvasDrawingScope : DrawingScope {
    override fun getDrawContext(): DrawContext {
        return drawContext
    }

    /**
     * Created lazily on the first fill draw. Nothing in this class changes its style after the
     * style 0 set at creation.
     */
    @JvmField
    var fillPaint: CanvasPaint? = null

    /**
     * Shared by stroked shapes and both line methods, so width, cap, miter and join set by one
     * call persist into the next until they are overwritten. Style 1 is set once at creation.
     */
    @JvmField
    var strokePaint: CanvasPaint? = null

    /**
     * Holds density, layout direction, target canvas and packed size. Every draw method reads
     * canvas from here at call time, so swapping it through DrawContext redirects all later draws.
     */
    @JvmField
    @PublishedApi
    internal val params: DrawParams = DrawParams(DefaultDensities.DEFAULT, LayoutDir.Ltr, NoOpCanvas.INSTANCE, 0L)

    /**
     * Wraps this scope. Its getters and setters read and write params directly rather than keeping
     * their own state.
     */
    @JvmField
    val drawContext: DrawContext = DrawContext(this)

    override fun getFontScale(): Float {
        return params.density.getFontScale()
    }

    override fun getLayoutDirection(): LayoutDir {
        return params.layoutDirection
    }

    /**
     * No brush is passed, so preparePaint resets the paint's color to the default. Alpha, color
     * filter, blend mode and filter quality all come from the arguments.
     */
    override fun drawImageRect(image: ImageHandle, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilterSpec?, blendMode: Int, filterQuality: Int) {
        params.canvas.drawImageRect(image, srcOffset, srcSize, dstOffset, dstSize, this.preparePaint(null, style, alpha, colorFilter, blendMode, filterQuality))
    }

    override fun drawArc(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, alpha: Float, stroke: StrokeStyle) {
        val canvas: DrawCanvas = params.canvas
        // Offsets and sizes pack two floats: x/width in the high 32 bits, y/height in the low 32 bits
        val xBits = (topLeft shr 32).toInt()
        val left = Float.fromBits(xBits)
        val yBits = (topLeft and 0xffffffffL).toInt()
        val top = Float.fromBits(yBits)
        // Right and bottom add width and height to the corner. For example, topLeft x=10, y=20
        // with size 30x40 gives the rectangle from 10,20 to 40,60.
        val right = Float.fromBits((size shr 32).toInt()) + Float.fromBits(xBits)
        val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + Float.fromBits(yBits)
        // The stroke argument selects the stroke paint, and blend mode is fixed at 3. Alpha is
        // folded into the color by prepareFillPaint rather than set on the paint.
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, prepareFillPaint(this, color, stroke, alpha, 3))
    }

    override fun drawRectWithBrush(brush: PaintBrush?, topLeft: Long, size: Long, alpha: Float, style: DrawStyle) {
        val canvas: DrawCanvas = params.canvas
        val xBits = (topLeft shr 32).toInt()
        val left = Float.fromBits(xBits)
        val yBits = (topLeft and 0xffffffffL).toInt()
        val top = Float.fromBits(yBits)
        val right = Float.fromBits((size shr 32).toInt()) + Float.fromBits(xBits)
        val bottom = Float.fromBits((0xffffffffL and size).toInt()) + Float.fromBits(yBits)
        // With a null brush the paint gets the default color and the given alpha. The color filter
        // is cleared, blend mode is fixed at 3 and filter quality at 1.
        canvas.drawRect(left, top, right, bottom, this.preparePaint(brush, style, alpha, null, 3, 1))
    }

    override fun drawImage(image: ImageHandle, style: DrawStyle, colorFilter: TintColorFilter?) {
        // Always uses alpha 1.0 and blend mode 3, whatever state the paint was left in.
        params.canvas.drawImage(image, this.preparePaint(null, style, 1.0f, colorFilter, 3, 1))
    }

    override fun drawRoundRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle) {
        val canvas: DrawCanvas = params.canvas
        val xBits = (topLeft shr 32).toInt()
        val left = Float.fromBits(xBits)
        val yBits = (topLeft and 0xffffffffL).toInt()
        val top = Float.fromBits(yBits)
        val right = Float.fromBits((size shr 32).toInt()) + Float.fromBits(xBits)
        val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + Float.fromBits(yBits)
        // Corner radius is packed like the offsets: the x radius is in the high 32 bits and the y
        // radius in the low 32 bits. Alpha is fixed at 1.0 here.
        canvas.drawRoundRect(left, top, right, bottom, Float.fromBits((cornerRadius shr 32).toInt()), Float.fromBits((cornerRadius and 0xffffffffL).toInt()), prepareFillPaint(this, color, style, 1.0f, 3))
    }

    override fun drawPathWithBrush(path: PathHandle, brush: PaintBrush?, alpha: Float, style: DrawStyle, blendMode: Int) {
        params.canvas.drawPath(path, this.preparePaint(brush, style, alpha, null, blendMode, 1))
    }

    override fun drawRoundRectWithBrush(brush: PaintBrush?, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle) {
        val canvas: DrawCanvas = params.canvas
        val xBits = (topLeft shr 32).toInt()
        val left = Float.fromBits(xBits)
        val yBits = (topLeft and 0xffffffffL).toInt()
        val top = Float.fromBits(yBits)
        val right = Float.fromBits((size shr 32).toInt()) + Float.fromBits(xBits)
        val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + Float.fromBits(yBits)
        canvas.drawRoundRect(left, top, right, bottom, Float.fromBits((cornerRadius shr 32).toInt()), Float.fromBits((cornerRadius and 0xffffffffL).toInt()), this.preparePaint(brush, style, alpha, null, 3, 1))
    }

    override fun drawPathWithColor(path: PathHandle, color: Long, alpha: Float, style: DrawStyle) {
        params.canvas.drawPath(path, prepareFillPaint(this, color, style, alpha, 3))
    }

    override fun getDensity(): Float {
        return params.density.getDensity()
    }

    override fun drawCircle(color: Long, radius: Float, center: Long, style: DrawStyle) {
        // Radius and the packed center are forwarded still packed, without the float decoding the
        // rectangle methods do.
        params.canvas.drawCircle(radius, center, prepareFillPaint(this, color, style, 1.0f, 3))
    }

    override fun drawRect(color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, blendMode: Int) {
        val canvas: DrawCanvas = params.canvas
        val xBits = (topLeft shr 32).toInt()
        val left = Float.fromBits(xBits)
        val yBits = (topLeft and 0xffffffffL).toInt()
        val top = Float.fromBits(yBits)
        val right = Float.fromBits((size shr 32).toInt()) + Float.fromBits(xBits)
        val bottom = Float.fromBits((0xffffffffL and size).toInt()) + Float.fromBits(yBits)
        // Unlike the other solid-color methods, this one passes the caller's blend mode through
        // instead of 3.
        canvas.drawRect(left, top, right, bottom, prepareFillPaint(this, color, style, alpha, blendMode))
    }

    /**
     * Draws with the stroke paint directly instead of through getPaintForStyle. As a result, miter
     * 4.0, cap 0 and join 0 are forced, overwriting whatever a previous StrokeStyle set on the
     * shared paint.
     */
    override fun drawLineWithBrush(brush: StrokeBrush?, start: Long, end: Long, strokeWidth: Float, alpha: Float) {
        val canvas: DrawCanvas = params.canvas
        var paint: CanvasPaint? = strokePaint
        if (paint == null) {
            paint = CanvasPaints.create()
            paint.setStyle(1)
            strokePaint = paint
        }
        if (brush != null) {
            brush.applyTo(alpha, getSize(), paint)
        } else if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha)
        }
        if (paint.colorFilter != null) {
            paint.setColorFilter(null)
        }
        if (paint.blendMode != 3) {
            paint.setBlendMode(3)
        }
        if (paint.internalPaint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth)
        }
        if (paint.internalPaint.getStrokeMiter() != 4.0f) {
            paint.setStrokeMiter(4.0f)
        }
        if (paint.getStrokeCap() != 0) {
            paint.setStrokeCap(0)
        }
        if (paint.getStrokeJoin() != 0) {
            paint.setStrokeJoin(0)
        }
        // Filter quality is only ever set to 1 here. If bitmap filtering is already on, nothing is
        // touched.
        if (!paint.internalPaint.isFilterBitmap()) {
            paint.setFilterQuality(1)
        }
        canvas.drawLine(start, end, paint)
    }

    /**
     * Follows the same reset sequence as drawLineWithBrush, but a solid color replaces any shader,
     * the cap comes from the caller, and join stays 0.
     */
    override fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int) {
        val canvas: DrawCanvas = params.canvas
        var paint: CanvasPaint? = strokePaint
        if (paint == null) {
            paint = CanvasPaints.create()
            paint.setStyle(1)
            strokePaint = paint
        }
        if (!ColorUtils.sameColor(paint.getColor(), color)) {
            paint.setColor(color)
        }
        if (paint.shader != null) {
            paint.setShader(null)
        }
        if (paint.colorFilter != null) {
            paint.setColorFilter(null)
        }
        if (paint.blendMode != 3) {
            paint.setBlendMode(3)
        }
        if (paint.internalPaint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth)
        }
        if (paint.internalPaint.getStrokeMiter() != 4.0f) {
            paint.setStrokeMiter(4.0f)
        }
        if (paint.getStrokeCap() != cap) {
            paint.setStrokeCap(cap)
        }
        if (paint.getStrokeJoin() != 0) {
            paint.setStrokeJoin(0)
        }
        if (!paint.internalPaint.isFilterBitmap()) {
            paint.setFilterQuality(1)
        }
        canvas.drawLine(start, end, paint)
    }

    /**
     * Shared setup for brush and image draws. It picks the paint for the style, then applies
     * either the brush or the default color with the given alpha, and finally aligns color filter,
     * blend mode and filter quality. Setters run only on differing values, so repeating an
     * identical draw leaves the paint untouched.
     */
    fun preparePaint(brush: PaintBrush?, style: DrawStyle?, alpha: Float, colorFilter: ColorFilterSpec?, blendMode: Int, filterQuality: Int): CanvasPaint {
        val paint = getPaintForStyle(style)
        if (brush != null) {
            // The brush writes its own color or shader and alpha onto the paint, sized by the
            // current draw size.
            brush.applyTo(alpha, this.getSize(), paint)
        } else {
            if (paint.shader != null) {
                paint.setShader(null)
            }
            val color = paint.getColor()
            val defaultColor = ColorUtils.defaultColor
            if (!ColorUtils.sameColor(color, defaultColor)) {
                paint.setColor(defaultColor)
            }
            if (paint.getAlpha() != alpha) {
                paint.setAlpha(alpha)
            }
        }
        if (paint.colorFilter != colorFilter) {
            paint.setColorFilter(colorFilter)
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode)
        }
        // Filter quality is compared through isFilterBitmap, with true counted as 1 and false as
        // 0. For example, a requested quality of 0 while filtering is on gives 1 != 0, which
        // triggers setFilterQuality(0).
        if ((if (paint.internalPaint.isFilterBitmap()) 1 else 0) != filterQuality) {
            paint.setFilterQuality(filterQuality)
        }
        return paint
    }

    /**
     * Returns the fill paint for FillStyle.INSTANCE and the stroke paint for a StrokeStyle,
     * creating either one on first use. Any other style, null included, throws
     * NoWhenBranchMatchedException.
     */
    fun getPaintForStyle(style: DrawStyle?): CanvasPaint {
        if (style == FillStyle.INSTANCE) {
            var paint: CanvasPaint? = fillPaint
            if (paint == null) {
                paint = CanvasPaints.create()
                paint.setStyle(0)
                fillPaint = paint
            }
            return paint
        }
        if (style !is StrokeStyle) {
            throw NoWhenBranchMatchedException()
        }
        var paint: CanvasPaint? = strokePaint
        if (paint == null) {
            paint = CanvasPaints.create()
            paint.setStyle(1)
            strokePaint = paint
        }
        // Width, cap, miter and join are copied from the StrokeStyle on every call, because the
        // line methods overwrite them on this same shared paint.
        val strokeWidth = paint.internalPaint.getStrokeWidth()
        val width = style.width
        if (strokeWidth != width) {
            paint.setStrokeWidth(width)
        }
        val cap = style.cap
        if (paint.getStrokeCap() != cap) {
            paint.setStrokeCap(cap)
        }
        val miter = style.miter
        if (paint.internalPaint.getStrokeMiter() != miter) {
            paint.setStrokeMiter(miter)
        }
        val join = style.join
        if (paint.getStrokeJoin() != join) {
            paint.setStrokeJoin(join)
        }
        return paint
    }

    companion object {
        @JvmStatic
        fun prepareFillPaint(scope: CanvasDrawingScope, color: Long, style: DrawStyle?, alpha: Float, blendMode: Int): CanvasPaint {
            val paintForStyle: CanvasPaint = scope.getPaintForStyle(style)
            var useColor: Long = color
            if (alpha != 1.0f) {
                useColor = ColorUtils.copyWithAlpha(ColorUtils.alpha(useColor) * alpha, useColor)
            }
            if (!ColorUtils.sameColor(paintForStyle.getColor(), useColor)) {
                paintForStyle.setColor(useColor)
            }
            if (paintForStyle.shader != null) {
                paintForStyle.setShader(null)
            }
            if (paintForStyle.colorFilter != null) {
                paintForStyle.setColorFilter(null)
            }
            if (paintForStyle.blendMode != blendMode) {
                paintForStyle.setBlendMode(blendMode)
            }
            if (!paintForStyle.internalPaint.isFilterBitmap()) {
                paintForStyle.setFilterQuality(1)
            }
            return paintForStyle
        }
    }

    /**
     * Mutable holder behind DrawContext. As a data class its equality covers all four fields.
     * toString renders size through SizeUtils.describe instead of printing the raw packed Long.
     */
    @PublishedApi
    internal data class DrawParams(
        @JvmField var density: DensityProvider,
        @JvmField var layoutDirection: LayoutDir,
        @JvmField var canvas: DrawCanvas,
        @JvmField var size: Long
    ) {
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("DrawParams(density=")
            sb.append(density)
            sb.append(", layoutDirection=")
            sb.append(layoutDirection)
            sb.append(", canvas=")
            sb.append(canvas)
            sb.append(", size=")
            sb.append(SizeUtils.describe(size))
            sb.append(')')
            return sb.toString()
        }
    }

    /**
     * Every getter and setter goes straight to owner.params, so any change takes effect on the
     * owning scope's next draw call.
     */
    class DrawContext(
        @JvmField val owner: CanvasDrawingScope
    ) {
        @JvmField
        var layer: DrawLayer? = null

        @JvmField
        val transform: CanvasTransform = CanvasTransform(this)

        fun getDensity(): DensityProvider = owner.params.density
        fun setDensity(density: DensityProvider) {
            owner.params.density = density
        }

        fun getLayoutDirection(): LayoutDir = owner.params.layoutDirection
        fun setLayoutDirection(layoutDirection: LayoutDir) {
            owner.params.layoutDirection = layoutDirection
        }

        fun getCanvas(): DrawCanvas = owner.params.canvas
        fun setCanvas(canvas: DrawCanvas) {
            owner.params.canvas = canvas
        }

        fun getSize(): Long = owner.params.size
        fun setSize(size: Long) {
            owner.params.size = size
        }
    }
}
