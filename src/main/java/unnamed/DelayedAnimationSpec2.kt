/*
 * Wraps a timed vector spec so that it starts after a fixed delay. The reported duration grows by
 * the delay. Before the delay ends, value and velocity stay at their initial inputs; after it, the
 * wrapped spec is queried with the play time shifted back by the delay.
 */
package unnamed

class DelayedAnimationSpec2<V : MotionVector>(
    private val spec: TimedVectorSpec<V>,
    private val delayNanos: Long,
) : TimedVectorSpec<V> {
    override val isInfinite: Boolean
        get() = spec.isInfinite

    /**
     * A 300 ms inner duration with a 100 ms delay gives 400 ms.
     */
    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        return spec.getDurationNanos(initialValue, targetValue, initialVelocity) +
                delayNanos
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // With a 100 ms delay, play time 150 ms asks the inner spec for 50 ms, and play time 60 ms
        // returns the initial value unchanged.
        return if (playTimeNanos < delayNanos) {
            initialValue
        } else {
            spec.getValueFromNanos(
                playTimeNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        }
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        return if (playTimeNanos < delayNanos) {
            initialVelocity
        } else {
            spec.getVelocityFromNanos(
                playTimeNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        }
    }

    /**
     * Two wrappers are equal when both the delay and the wrapped spec match; hashCode combines the
     * same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DelayedAnimationSpec2<*>) return false
        return other.delayNanos == delayNanos && other.spec == spec
    }

    override fun hashCode(): Int =
        spec.hashCode() * 31 + delayNanos.hashCode()
}
