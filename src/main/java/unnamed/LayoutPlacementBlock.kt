/*
 * Placement lambda for a custom layout. It places an optional leading element, a center element, a
 * trailing element and a bottom element. Each element's vertical position is its own offset plus
 * offsetY, rounded to whole pixels.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class LayoutPlacementBlock(
    private val leadingPlaceable: Placeable?,
    private val hasLeading: Boolean,
    private val leadingOffset: Float,
    private val centerPlaceable: Placeable,
    private val centerAlign: Int,
    private val centerOffset: Float,
    private val offsetY: Float,
    private val trailingPlaceable: Placeable,
    private val trailingAlign: Int,
    private val trailingOffset: Float,
    private val bottomPlaceable: Placeable,
    private val bottomAlign: Int,
    private val bottomOffset: Float,
    private val leadingWidth: Int,
    private val density: MeasureScope
    ) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            leadingPlaceable?.let {
                // Centers the leading element horizontally within leadingWidth. For example, a
                // width of 48 and an element 24 wide give x 12. Integer division drops the odd
                // half pixel.
                val leadingIconXOffset = (leadingWidth - it.width) / 2
                val spacingPx = with(density) { LayoutDimens.verticalSpacing.toPx() }
                // Converts the vertical spacing to pixels through density. For example,
                // trailingOffset 40, offsetY 8 and spacing 4 give y 44.
                val leadingIconYOffset =
                    (trailingOffset - spacingPx + offsetY).roundToInt()
                it.place(leadingIconXOffset, leadingIconYOffset)
            }

            // The center element is placed only when hasLeading is set or leadingOffset is
            // nonzero; otherwise it stays unplaced.
            if (hasLeading || leadingOffset != 0.0f) {
                centerPlaceable.place(centerAlign, (centerOffset + offsetY).roundToInt())
            }

            trailingPlaceable.place(trailingAlign, (trailingOffset + offsetY).roundToInt())
            bottomPlaceable.place(bottomAlign, (bottomOffset + offsetY).roundToInt())
        }
    }

}
