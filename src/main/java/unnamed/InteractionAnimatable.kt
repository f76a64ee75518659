/*
 * Moves one Dp animation to a target chosen from the current interaction. animateToInteraction
 * maps an interaction to one of four float targets and animates there through ScaleAnimations.
 * animateToCurrentState snaps straight to the target for the last recorded interaction. Both
 * methods share currentInteraction and previousInteraction, and each sets previousInteraction in a
 * finally block after it tries to move.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.unit.Dp

/**
 * Animates a [Dp] value towards the target matching the latest interaction: [selectedValue] when
 * pressed, [hoveredValue] when hovered, [focusedValue] when focused and [restingValue] otherwise.
 */
class InteractionAnimatable(
    var restingValue: Float,
    var selectedValue: Float,
    var hoveredValue: Float,
    var focusedValue: Float
) {
    var previousInteraction: Interaction? = null
    var currentInteraction: Interaction? = null
    /**
     * It starts at restingValue, so before any interaction the target already equals the resting
     * target.
     */
    val animatable: Animatable<Dp, AnimationVector1D> = Animatable(Dp(restingValue), Dp.VectorConverter)

    suspend fun animateToInteraction(interaction: Interaction) {
        val targetValue =
            when (interaction) {
                is PressInteraction.Press -> selectedValue
                is HoverInteraction.Enter -> hoveredValue
                is FocusInteraction.Focus -> focusedValue
                else -> restingValue
            }
        currentInteraction = interaction
        try {
            // An unchanged target is skipped, so a second hover Enter in a row does not restart
            // the animation already heading there.
            if (animatable.targetValue != Dp(targetValue)) {
                ScaleAnimations.animateScale(
                    animatable = animatable,
                    target = Dp(targetValue),
                    prev = previousInteraction,
                    next = interaction
                )
            }
        } finally {
            previousInteraction = interaction
        }
    }

    suspend fun animateToCurrentState() {
        val targetValue =
            when (currentInteraction) {
                is PressInteraction.Press -> selectedValue
                is HoverInteraction.Enter -> hoveredValue
                is FocusInteraction.Focus -> focusedValue
                else -> restingValue
            }
        // With no interaction yet, currentInteraction is null and the target is restingValue, so
        // this returns at once and leaves previousInteraction as it is.
        if (animatable.targetValue == Dp(targetValue)) return

        try {
            animatable.snapTo(Dp(targetValue))
        } finally {
            previousInteraction = currentInteraction
        }
    }
}
