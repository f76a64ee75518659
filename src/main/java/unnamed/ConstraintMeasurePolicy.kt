/*
 * Measures the children by delegating to layoutHelper.performMeasure, then reports the measured
 * size and a placement step that calls performLayout with the same measurables and the map that
 * measuring filled.
 */
package unnamed

class ConstraintMeasurePolicy(
    @JvmField val expandedState: ObservableState<*>,
    @JvmField val layoutHelper: StateStore,
    @JvmField val measureCache: MeasureCache,
    @JvmField val sizeState: ObservableState<*>
) : LayoutMeasurePolicy {
    override fun measure_3p2s80s(
        scope: androidx.compose.ui.layout.t,
        measurables: List<MeasurableNode>,
        constraints: Long
    ): LayoutResult {
        val measurableMap: LinkedHashMap<Any?, Any?> = LinkedHashMap()
        // Reading the states subscribes this measure pass to their changes
        expandedState.value
        val layoutDir = scope.layoutDirection
        val bounds: Long = layoutHelper.performMeasure(
            constraints,
            layoutDir,
            measureCache,
            measurables,
            measurableMap,
            257
        )
        sizeState.value
        // bounds packs the width in its high 32 bits and the height in its low 32 bits; e.g.
        // 0x0000006400000032 gives a width of 100 and a height of 50.
        val widthPx: Int = (bounds shr 32).toInt()
        val heightPx: Int = (bounds and 4294967295L).toInt()
        return scope.c0(widthPx, heightPx, EmptyLineMap.EMPTY) { parentScope: androidx.compose.ui.layout.y.a ->
            layoutHelper.performLayout(parentScope, measurables, measurableMap)
        }
    }
}
