package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

/**
 * A [LayoutMeasurePolicy] that measures the children through [layoutAlgorithm] and places
 * them through it as well.
 */
class FidelityMeasurePolicy(
    val beforeState: AuthState,
    val layoutAlgorithm: StateStore,
    val spacing: ConstraintSpec,
    val afterState: AuthState,
) : LayoutMeasurePolicy {
    override fun measure_3p2s80s(
        scope: MeasureScope,
        measurables: List<LayoutMeasurable>,
        constraints: Long
    ): LayoutMeasureResult {
        val placeables = LinkedHashMap<LayoutMeasurable, Placeable>()

        // Read only to observe the state.
        beforeState.value

        // The same map, empty at this point, is passed to both performMeasure and performLayout.
        val size = layoutAlgorithm.performMeasure(
            constraints,
            scope.layoutDirection,
            spacing,
            measurables,
            placeables,
            257
        )

        // Read only to observe the state.
        afterState.value

        // The measured size is packed as width in the high and height in the low 32 bits.
        val w = (size shr 32).toInt()
        // For example, a packed size of 0x00000140000000AA gives a width of 320 and a height of
        // 170.
        val h = (size and 0xFFFFFFFF).toInt()

        return scope.layout(w, h, emptyMap()) {
            layoutAlgorithm.performLayout(this, measurables, placeables)
        }
    }
}
