/*
 * Immutable value pairing a crop rectangle with two sizes, compared by content.
 */
package unnamed

import android.graphics.Rect
import android.util.Size

data class PreferredChildSize(
    val cropRectBeforeScaling: Rect,
    val childSizeToScale: Size,
    val originalSelectedChildSize: Size
)
