/*
 * Places placeable at x 0 and y minus offset, so offset 24 lifts it 24 pixels; placeRelative
 * mirrors x in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class OffsetPlacementLambda(
    val placeable: Placeable,
    val offset: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(x = 0, y = -offset)
        }
    }
}
