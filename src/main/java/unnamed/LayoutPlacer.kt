/*
 * Places one placeable at a horizontal dp offset, converted to pixels with the scope's density;
 * placeRelative mirrors the offset in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

class LayoutPlacer(
    val placeable: Placeable,
    val offset: Float,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(p1: Placeable.PlacementScope) {
        val intOffset = p1.run {
            Dp(offset).roundToPx()
        }
        p1.placeRelative(placeable, x = intOffset, y = 0, zIndex = 0f)
    }
}
