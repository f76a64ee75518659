/*
 * Acts as the placement step of a layout. Invoking it places each placeable, paired with the child
 * data at the same index. The shared x and y references and the alignment are read at invocation,
 * not at construction.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref

// Places every measured child, in order, using the data recorded for it during measurement.
internal class PlaceChildrenAction(
    private val placeables: Array<Placeable>,
    private val childData: List<MeasurableChild>,
    private val measureScope: MeasureScope,
    private val xPosition: Ref.IntRef,
    private val yPosition: Ref.IntRef,
    private val placementState: PlacementState,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The Unit accumulator makes foldIndexed a plain indexed loop. childData needs at least as
        // many entries as placeables.
        placeables.foldIndexed(Unit) { index, _, placeable ->
            placeChild(
                scope,
                placeable,
                childData[index],
                measureScope.layoutDirection,
                xPosition.element,
                yPosition.element,
                placementState.alignment
            )
        }
    }
}
