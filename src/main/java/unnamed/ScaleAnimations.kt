/*
 * Moves a scale value to a target, either animated with one of three tween specs or snapped,
 * chosen by the type of the interaction passed in.
 */
package unnamed

object ScaleAnimations {
    @JvmField
    val defaultSpec = TweenAnimation<DimensionValue>(
        120,
        ComposerImpl.easing,
        2
    )

    @JvmField
    val quickSpec = TweenAnimation<DimensionValue>(
        120,
        EasingCurve(0.4f, 0f, 0.6f, 1f),
        2
    )

    @JvmField
    val emphasizedSpec = TweenAnimation<DimensionValue>(
        150,
        EasingCurve(0.4f, 0f, 0.6f, 1f),
        2
    )

    @JvmStatic
    suspend fun animateScale(
        animatable: MotionScope,
        target: Float,
        previous: AuthRequest?,
        current: AuthRequest?
    ) {
        // current wins over previous: with current null and previous a HoverAction the result is
        // quickSpec, while a current of any other type gives null even when previous is set.
        val spec: TweenAnimation<DimensionValue>? = if (current != null) {
            when (current) {
                is EmailActions.EmailAction -> defaultSpec
                is DragAction -> defaultSpec
                is HoverAction -> defaultSpec
                is FocusAction -> defaultSpec
                else -> null
            }
        } else if (previous != null) {
            when (previous) {
                is EmailActions.EmailAction -> emphasizedSpec
                is DragAction -> emphasizedSpec
                is HoverAction -> quickSpec
                is FocusAction -> emphasizedSpec
                else -> null
            }
        } else {
            null
        }

        // With no spec, the value jumps to target without animating.
        if (spec != null) {
            animatable.animateTo(DimensionValue(target), spec)
        } else {
            animatable.snapTo(DimensionValue(target))
        }
    }
}
