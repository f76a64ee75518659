/*
 * Merges two intrinsic sources into one whose every intrinsic width and height is the larger of
 * the two. For example, minimum widths of 40 and 60 give 60. Equality depends on order: a union
 * equals another only when both first and second match, so (a ∪ b) does not equal (b ∪ a).
 */
package unnamed

class UnionIntrinsicMeasurable(
    val first: IntrinsicSource,
    val second: IntrinsicSource
) : IntrinsicSource {

    override fun minIntrinsicWidth(density: DensityInfo): Int {

        return maxOf(first.minIntrinsicWidth(density), second.minIntrinsicWidth(density))
    }

    override fun minIntrinsicHeight(
        density: DensityInfo,
        layoutDirection: LayoutDir
    ): Int {

        return maxOf(
            first.minIntrinsicHeight(density, layoutDirection),
            second.minIntrinsicHeight(density, layoutDirection)
        )
    }

    override fun maxIntrinsicWidth(density: DensityInfo): Int {

        return maxOf(first.maxIntrinsicWidth(density), second.maxIntrinsicWidth(density))
    }

    override fun maxIntrinsicHeight(
        density: DensityInfo,
        layoutDirection: LayoutDir
    ): Int {

        return maxOf(
            first.maxIntrinsicHeight(density, layoutDirection),
            second.maxIntrinsicHeight(density, layoutDirection)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UnionIntrinsicMeasurable) {
            return false
        }
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        // The hash is second's hash times 31 plus first's hash, built from the same two fields
        // that equals compares.
        val hashCode = first.hashCode()
        return second.hashCode() * 31 + hashCode
    }

    override fun toString(): String {
        return "($first ∪ $second)"
    }
}
