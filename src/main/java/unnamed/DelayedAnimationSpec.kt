/*
 * Wraps another AnimationSpec with a delay. vectorize converts through the wrapped spec and passes
 * the result, with delayMillis, to DelayedAnimationSpec2. equals and hashCode both use the inner
 * spec and the delay. Two wrappers therefore match only when both are equal, which keeps them
 * consistent as keys.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec

class DelayedAnimationSpec<T>(
    val spec: AnimationSpec<T>,
    val delayMillis: Long,
) : AnimationSpec<T> {
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedAnimationSpec<V> {
        val vectorized = spec.vectorize(converter)
        return DelayedAnimationSpec2(vectorized, delayMillis)
    }

    override fun equals(other: Any?): Boolean {
        if (other is DelayedAnimationSpec<*>) {
            if (other.delayMillis == this.delayMillis && other.spec == this.spec) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = spec.hashCode()
        result = 31 * result + delayMillis.hashCode()
        return result
    }
}
