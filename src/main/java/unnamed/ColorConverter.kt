/*
 * Wraps the two Color factories as plain functions; for example, 0xFFFF0000 gives opaque red.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Compose's Color(Long) and Color(Int) factories: an ARGB value, alpha in the top byte.
 */
object ColorConverter {
    fun fromLong(color: Long): Color = Color(color)
    fun fromInt(color: Int): Color = Color(color)
}
