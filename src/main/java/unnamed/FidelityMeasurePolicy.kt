@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

/**
 * A [MeasurePolicy] that measures the children through [layoutAlgorithm] and places
 * them through it as well.
 */
class FidelityMeasurePolicy(
    val beforeState: MutableState<Unit>,
    val layoutAlgorithm: Measurer,
    val spacing: ConstraintSet,
    val afterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val scope = this
        val placeables = LinkedHashMap<Measurable, Placeable>()

        // Read only to observe the state.
        beforeState.value

        // The same map, empty at this point, is passed to both performMeasure and performLayout.
        val size = layoutAlgorithm.performMeasure(
            constraints,
            scope.layoutDirection,
            spacing,
            measurables,
            257
        ).let { (it.width.toLong() shl 32) or it.height.toLong() }

        // Read only to observe the state.
        afterState.value

        // The measured size is packed as width in the high and height in the low 32 bits.
        val w = (size shr 32).toInt()
        // For example, a packed size of 0x00000140000000AA gives a width of 320 and a height of
        // 170.
        val h = (size and 0xFFFFFFFF).toInt()

        return scope.layout(w, h, emptyMap()) {
            val placementScope = this
            with(layoutAlgorithm) { placementScope.performLayout(measurables) }
        }
    }
}
