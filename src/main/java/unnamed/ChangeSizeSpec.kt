/*
 * Holds a size-change animation description: an alignment, an animation spec and a size-mapping
 * function, with clipping fixed at true. Equality and hashing use the three fields.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

class ChangeSizeSpec constructor(
    val alignment: Alignment,
    val animationSpec: FiniteAnimationSpec<IntSize>,
    val size: (IntSize) -> IntSize
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeSizeSpec) return false
        val alignment = other.alignment
        if ((alignment != this.alignment)) return false
        // A function value compares by identity, so two specs built from separate lambda instances
        // are unequal.
        if ((this.size != other.size)) return false
        return if ((this.animationSpec != other.animationSpec)) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val result = (alignment.hashCode() * 31)
        val result2 = ((size.hashCode() + result) * 31)
        val result3 = ((animationSpec.hashCode() + result2) * 31)
        // Adds the constant clip flag last in the 31-multiplier chain, so it never changes which
        // specs hash alike.
        return (true.hashCode() + result3)
    }

    override fun toString(): String {
        return ("ChangeSize(alignment=" + alignment + ", size=" + size + ", animationSpec=" + animationSpec + ", clip=true)")
    }
}
