/*
 * Shared constants for the fidelity screens; rewardPointsLevels is the same LongArray object as
 * fidelitySteps, so writing an element through either name changes both.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The points levels of the rewards catalogue: the steps of the fidelity tab's progress bar and the
 * sections of its rewards list (a reward of another level is not listed).
 */
val fidelitySteps = longArrayOf(30L, 80L, 250L)

val rewardPointsLevels = fidelitySteps

/** The shape of the fidelity card tile in the fidelity tab's header. */
val FidelityCardShape = RoundedCornerShape(8.dp)
