/*
 * @JvmStatic lets Java call FontResourceFactory.create(id) without the INSTANCE field.
 */
package unnamed

import androidx.compose.ui.text.font.Font

/** The app's bundled fonts for Java callers ([AppTypography]): a font from its resource id. */
object FontResourceFactory {
    @JvmStatic
    fun create(resId: Int): Font = Font(resId)
}
