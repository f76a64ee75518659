/*
 * Turns the primitive values Java code can pass into a new Compose TextStyle on each call. Colour
 * and alignment are decoded here, and all three sizes go through SizeConverter.toTextUnit.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * Builds the app's text styles for [AppTypography], which is Java and so hands colours and sizes
 * over as longs: a colour as its packed value (0 = unspecified), a size as made by [SizeConverter]
 * (0 = unspecified), a text alignment as its index (0 = unspecified, 3 = centre). The last
 * argument, the compiled default mask, is not needed here.
 */
object TextStyleFactory {
    /**
     * A static Java field holding ColorPalette.placeholder's packed value, in the same long form
     * that create takes for color.
     */
    @JvmField
    val placeholder: Long = ColorPalette.placeholder.value.toLong()

    /**
     * toULong keeps the long's bits, so a packed colour with its top bit set arrives negative and
     * still decodes. Only exactly 0 means Unspecified.
     */
    @JvmStatic
    fun create(
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight,
        fontFamily: FontFamily,
        letterSpacing: Long,
        textAlign: Int,
        lineHeight: Long,
        defaults: Int,
    ): TextStyle = TextStyle(
        color = if (color == 0L) Color.Unspecified else Color(color.toULong()),
        fontSize = SizeConverter.toTextUnit(fontSize),
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = SizeConverter.toTextUnit(letterSpacing),
        textAlign = when (textAlign) {
            // Indices 1 to 6 map in this order. 0 and anything else, such as 7 or -1, give
            // Unspecified.
            1 -> TextAlign.Left
            2 -> TextAlign.Right
            3 -> TextAlign.Center
            4 -> TextAlign.Justify
            5 -> TextAlign.Start
            6 -> TextAlign.End
            else -> TextAlign.Unspecified
        },
        lineHeight = SizeConverter.toTextUnit(lineHeight),
    )
}
