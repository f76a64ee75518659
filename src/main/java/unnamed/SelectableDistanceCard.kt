/*
 * Draws a rounded card whose background and border colors animate between selected and unselected
 * targets whenever selected changes. The card's Surface is configured with !selected and a click
 * lambda, and DistanceCardContent renders the three labels inside it.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun SelectableDistanceCard(
    selected: Boolean,
    titleLabel: String,
    detailLabel: String,
    distanceLabel: String,
    modifier: Modifier,
) {
    // animateColorAsState animates toward the new target instead of jumping, and both colors read
    // ColorPalette.unselected when the card is not selected.
    val selectionBackgroundColor = animateColorAsState(
        targetValue = if (selected) Color(4293853182) else ColorPalette.unselected,
        label = "selectionBackgroundColorAnimation",
    )
    val selectionBorderColor = animateColorAsState(
        targetValue = if (selected) ColorPalette.selectedBorder else ColorPalette.unselected,
        label = "selectionBorderColorAnimation",
    )
    val cornerRadius = 8f
    // The same 8 dp radius shapes both the Surface and the 3 dp border, so the outline follows the
    // clipped corners.
    val shape = RoundedCornerShape(cornerRadius.dp)
    val backgroundColor = selectionBackgroundColor.value
    val borderedModifier = modifier
        .border(3.dp, selectionBorderColor.value, RoundedCornerShape(cornerRadius.dp))
    // An already selected card passes false to configure, and remember(shape) rebuilds
    // ShapeClickLambda only when an unequal shape arrives, not on every recomposition.
    Surface(
        modifier = borderedModifier
            .configure(
                !selected,
                remember(shape) { ShapeClickLambda(shape) },
            ),
        shape = shape,
        color = backgroundColor
    ) {
        DistanceCardContent(titleLabel, detailLabel, distanceLabel)
    }
}
