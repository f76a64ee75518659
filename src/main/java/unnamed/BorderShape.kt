/*
 * Shared shape constants, so fields and buttons keep matching corners.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

// The shapes of bordered fields and buttons.
object BorderShape {
    val Default = RoundedCornerShape(8.dp)
    /**
     * Square corners, for borders that need none.
     */
    val rectangle = RectangleShape
}
