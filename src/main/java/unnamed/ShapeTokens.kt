/*
 * Shape constants in which several names share one instance: card and cardShape, section and
 * sectionShape, and the three rectangular names, which all hold RectangleShape.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

// The shapes of the app's surfaces: rounded cards and sections, square backgrounds.
object ShapeTokens {
    val card = RoundedCornerShape(8.dp)
    val cardShape = card
    val section = RoundedCornerShape(12.dp)
    val sectionShape = section
    val pageImage = RoundedCornerShape(16.dp)
    val background = RectangleShape
    val backgroundShape = background
    val rectangle = RectangleShape
}
