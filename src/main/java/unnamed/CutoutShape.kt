/*
 * Traces a closed outline for a given size: rounded 32 px corners at the top-left, top-right and
 * bottom-right, then two 45-degree arcs whose positions scale with width and height to shape the
 * lower-left edge. Width and height are unpacked from the size's packed long, and every rectangle
 * passed to arcTo is built from two packed longs, one for its top-left point and one for its 32 by
 * 32 extent.
 */
package unnamed

// Outline built from 32 px corner arcs; the last two arcs shape the bottom-left edge.
public class CutoutShape : Function3<ShapePath, PackedSize, LayoutDirection, Unit> {
    public override operator fun invoke(path: ShapePath, size: PackedSize, layoutDirection: LayoutDirection) {
        path.moveTo(0.0f, 0.0f)
        // Each point is packed with x's float bits in the high 32 bits and y's in the low 32 bits,
        // the same layout the size is read from below.
        path.arcTo(
            Rects.of(
                (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL),
                (32.0f.toRawBits().toLong() shl 32) or (32.0f.toRawBits().toLong() and 0xffffffffL)
            ), 180.0f, 90.0f
        )
        path.lineTo(Float.fromBits((size.packedValue shr 32).toInt()), 0.0f)

        val packed = size.packedValue
        val widthBits = (packed shr 32).toInt()
        path.arcTo(
            Rects.of(
                ((Float.fromBits(widthBits) - 32.0f).toRawBits().toLong() shl 32)
                        or (0.0f.toRawBits().toLong() and 0xffffffffL),
                (32.0f.toRawBits().toLong() shl 32) or (32.0f.toRawBits().toLong() and 0xffffffffL)
            ), 270.0f, 90.0f
        )

        val right = Float.fromBits(widthBits) - 32.0f
        val heightBits = (packed and 0xffffffffL).toInt()
        val bottom = Float.fromBits(heightBits) - 32.0f
        path.arcTo(
            Rects.of(
                (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL),
                (32.0f.toRawBits().toLong() shl 32) or (32.0f.toRawBits().toLong() and 0xffffffffL)
            ), 0.0f, 90.0f
        )

        val notchHeight = Float.fromBits(heightBits) * 31.0f / 178.0f
        // The Int 30 is widened to Float, so a width of 156 gives 30 - 32 = -2, placing this arc's
        // box slightly left of the origin.
        val notchLeft = Float.fromBits(widthBits) * 30 / 156.0f - 32.0f
        val notchTop = Float.fromBits(heightBits) - 32.0f
        path.arcTo(
            Rects.of(
                (notchLeft.toRawBits().toLong() shl 32) or (notchTop.toRawBits().toLong() and 0xffffffffL),
                (32.0f.toRawBits().toLong() shl 32) or (32.0f.toRawBits().toLong() and 0xffffffffL)
            ), 90.0f, 45.0f
        )

        // For a height of 178, notchHeight is 31 and this arc's box starts at y = 147.
        val lastTop = Float.fromBits(heightBits) - notchHeight
        path.arcTo(
            Rects.of(
                (0.0f.toRawBits().toLong() shl 32) or (lastTop.toRawBits().toLong() and 0xffffffffL),
                (32.0f.toRawBits().toLong() shl 32) or (32.0f.toRawBits().toLong() and 0xffffffffL)
            ), 135.0f, 45.0f
        )

        path.close()
    }
}
