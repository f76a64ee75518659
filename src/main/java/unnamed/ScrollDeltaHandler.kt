/*
 * Per-frame animation callback. It advances a shared previous-value reference by each frame's
 * delta and stops the animation when decay cannot absorb the delta or when onStop accepts the
 * position.
 */
package unnamed

import kotlin.jvm.internal.Ref

/** 滚动增量处理器，用于处理动画的增量更新 */
internal class ScrollDeltaHandler(
    private val previousValue: Ref.FloatRef,
    private val scrollDecayer: ScrollDecayer,
    private val scrollConfig: ScrollConfig,
    private val onStop: StopCallback,
) : (AnimationScope) -> Unit {
    override fun invoke(animationScope: AnimationScope) {
        val newValue: Float = animationScope.value
        val delta: Float = newValue - previousValue.element
        // For example, previous 10 and frame value 12 give a delta of 2. The delta is accepted
        // only if subtracting the decay leaves a negligible remainder; otherwise the animation
        // stops without calling onStop.
        if (!DeltaUtils.isNegligible(delta)) {
            val decayValue = scrollDecayer.calculateDecay(scrollConfig, delta)
            val remainingDelta = delta - decayValue
            if (DeltaUtils.isNegligible(remainingDelta)) {
                previousValue.element += delta
            } else {
                animationScope.stop()
                return
            }
        }
        if (!onStop(previousValue.element)) {
            return
        }
        animationScope.stop()
    }
}
