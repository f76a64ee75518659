/*
 * Returns a typeface with synthetic bold or italic when the requested weight or style differs from
 * what spec provides and mask permits it. Input that is not a Typeface comes back unchanged.
 */
package unnamed

import android.graphics.Typeface
import android.os.Build

fun synthesizeTypeface(mask: Int, typeface: Any?, spec: FontSpec, weight: FontWeight, style: Int): Any? {
    if (typeface !is Typeface) {
        return typeface
    }

    // Bold is synthesized only when mask bit 1 is set, the requested weight differs from spec's
    // and is at least SemiBold, and spec's weight is below SemiBold. For example, spec Normal with
    // a Bold request gives true.
    val synthBold = ((mask and 1) != 0) && spec.weight != weight &&
            weight >= FontWeight.SemiBold && spec.weight.weight < FontWeight.SemiBold.weight

    val synthItalic = ((mask and 2) != 0) && style != spec.style

    if (!synthItalic && !synthBold) {
        return typeface
    }

    // Before API 28 only the four style flags exist, so weight reduces to bold or not bold.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        // Italic needs style 1 here, so synthItalic with another style and no bold falls through
        // to NORMAL.
        val flag = if (synthItalic && style == 1) {
            if (synthBold) Typeface.BOLD_ITALIC else Typeface.ITALIC
        } else if (synthBold) {
            Typeface.BOLD
        } else {
             Typeface.NORMAL
        }
        return Typeface.create(typeface, flag)
    }

    // From API 28 on, an axis that is not synthesized keeps spec's weight or style.
    val resultWeight = if (synthBold) weight.weight else spec.weight.weight
    val resultStyle = if (synthItalic) style == 1 else spec.style == 1

    return Typeface.create(typeface, resultWeight, resultStyle)
}
