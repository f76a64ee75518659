/*
 * Callback run when the layout's helpers change; it forces both a new measure pass and a rebuilt
 * constraint set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Called when the helpers (chains, barriers...) of the join-the-programme card's constraint layout
 * change: the layout is measured again and its constraint set rebuilt.
 */
class FidelityHelpersChanged(
    private val remeasureRequested: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggled rather than set to true, so each call really changes the state and its readers
        // are invalidated.
        remeasureRequested.value = !remeasureRequested.value
        constraintSet.knownDirty = true
    }
}
