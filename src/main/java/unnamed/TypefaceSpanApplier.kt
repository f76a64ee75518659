/*
 * Resolves a typeface for a style and applies it as a span over a character range of a Spannable.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned

import kotlin.Unit
import kotlin.jvm.functions.Function3

class TypefaceSpanApplier(
    val text: Spannable,
    val fontResolver: O6,
) : Function3<MN1, Int, Int, Unit> {
    /**
     * Missing style fields fall back to ok0.h, 0 and 65535 respectively before the lookup.
     */
    override fun invoke(style: MN1, start: Int, end: Int) {
        val typefaceState = fontResolver.b
        val result = typefaceState.e.a(
            style.f,
            style.c ?: ok0.h,
            style.d?.a ?: 0,
            style.e?.a ?: 65535,
        )
        val typeface: Typeface
        if (result !is k62.b) {
            // Le résultat non figé est suivi dans la liste du propriétaire.
            val holder = e62(result, typefaceState.j)
            typefaceState.j = holder
            // In both branches the resolved value is cast to Typeface, so a result of any other
            // type throws here.
            typeface = holder.c as Typeface
        } else {
            typeface = result.b as Typeface
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range outside the
        // span.
        text.setSpan(l62(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
