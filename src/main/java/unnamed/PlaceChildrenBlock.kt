/*
 * Places a row's measured children. Each child goes to its precomputed x position, and its
 * vertical offset comes from its own cross-axis alignment if it has one, or else from the row
 * policy's vertical alignment.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

/** Places each child of a row at its x position and aligns it vertically. */
internal class PlaceChildrenBlock(
    val placeables: Array<Placeable?>,
    val measurePolicy: RowMeasurePolicy,
    val width: Int,
    val xPositions: IntArray
) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            for (i in placeables.indices) {
                // Every slot must be filled by the time placement runs, or this throws.
                val child = placeables[i]!!
                val childCrossAlignment = (child.parentData as? RowColumnParentData)?.crossAxisAlignment
                // The free space is width minus the child's height, so a width of 100 and a child
                // of height 40 give 60 to align within.
                val crossAxisPosition = childCrossAlignment?.align(
                    width - child.height,
                    LayoutDirection.Ltr
                ) ?: measurePolicy.verticalAlignment.align(0, width - child.height)
                child.place(xPositions[i], crossAxisPosition)
            }
        }
    }
}
