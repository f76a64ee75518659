/*
 * A measure-and-layout lambda that measures the child with the incoming constraints and places it
 * at the origin. During lookahead it reports a zero size when the condition rejects the state
 * flow's current value. The child is still placed in that case.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// While looking ahead, reports a zero size when the condition does not hold for the current state.
internal class ConditionalPlacementLambda(
    private val conditionCheck: (Any?) -> Boolean,
    private val conditionState: ConditionalState<Any?>,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The child is measured in every case, even when it will be reported as hidden.
        val placeable = measurable.measure(constraints)
        val isLook = measureScope.isLookingAhead
        // Outside lookahead this is always false, so the child's full size is reported whatever
        // the condition says.
        val hidden = isLook && !conditionCheck(conditionState.stateFlow.value)
        return measureScope.layout(if (hidden) 0 else placeable.width, if (hidden) 0 else placeable.height) {
            placeable.place(0, 0)
        }
    }
}
