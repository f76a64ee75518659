/*
 * Shader-brush paint style with the caller's alpha and an intrinsic size that is always
 * unspecified.
 */
package unnamed

data class BrushStyle(
    val value: ShaderPaintBrush,
    override val alpha: Float
) : PaintStyle {
    override val intrinsicSize: Long
        get() = ColorConstants.unspecified
    override val brush: PaintBrush
        get() = value
}
