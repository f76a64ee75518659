package unnamed

class PointOffset(
    val x: Float,
    val y: Float
) {
    /**
     * Distance from this point to c, minus its distance to c's origin, wrapped into one period.
     */
    fun deviation(c: Vector2Source): Float {
        var delta: Float = MathUtils.hypot(c.x() - x, c.y() - y) - MathUtils.hypot(c.origin[0] - x, c.origin[1] - y)
        // Wrap into one period; values just below a full period count as zero.
        delta = MathUtils.wrap(delta, MathUtils.period)
        if (delta > MathUtils.period - 0.0001f) {
            return 0.0f
        }
        return delta
    }
}
