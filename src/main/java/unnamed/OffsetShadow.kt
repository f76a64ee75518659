package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * A soft shadow of [color] around [shape], [blurRadius] deep. [spread] and the offsets are kept
 * for the callers; the platform shadow has no equivalent for them.
 */
fun Modifier.offsetShadow(spread: Dp, shape: Shape, color: Color, blurRadius: Dp, offsetX: Dp, offsetY: Dp): Modifier =
    this.shadow(elevation = blurRadius, shape = shape, ambientColor = color, spotColor = color)
