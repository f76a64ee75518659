/*
 * Turns a saved positional list back into a text-style value, restoring each entry through a
 * matching restorer and passing fixed values for the slots it does not read.
 */
package unnamed

/** Rebuilds an [MN1] from its list of stored values; index 5 is not read. */
class RowMapper : (Any?) -> MN1 {
    override fun invoke(value: Any?): MN1 {
        val list = value as List<Any?>
        val colorValue = list[0]
        // For color, null throws NullPointerException through !!, false yields EB(EB.i), and any
        // other entry must be an Int converted by HB.b; the background entry follows the same
        // rule.
        val color = (if (colorValue != null) {
            if (colorValue == false) EB(EB.i) else EB(HB.b(colorValue as Int))
        } else {
            null
        })!!
        val fontSizeValue = list[1]
        // The same restorer serves both font size and letter spacing; both entries must be
        // non-null, or !! throws.
        val textUnitRestore = mA1.s.b
        val fontSize = (if (fontSizeValue != null) textUnitRestore.invoke(fontSizeValue) as P02 else null)!!
        val fontWeightValue = list[2]
        // For the optional fields, false and null both mean absent and produce null.
        val fontWeight = if (fontWeightValue == false || fontWeightValue == null) null else mA1.n.b.invoke(fontWeightValue) as ok0
        // Entries 3, 4 and 6 are cast directly, so each must already be of the target type or
        // null.
        val fontStyle = list[3] as jk0?
        val fontSynthesis = list[4] as kk0?
        val fontFeatureSettings = list[6] as String?
        val letterSpacingValue = list[7]
        val letterSpacing = (if (letterSpacingValue != null) textUnitRestore.invoke(letterSpacingValue) as P02 else null)!!
        val baselineShiftValue = list[8]
        val baselineShift = if (baselineShiftValue == false || baselineShiftValue == null) null else mA1.o.b.invoke(baselineShiftValue) as Qj
        val transformValue = list[9]
        val geometricTransform = if (transformValue == false || transformValue == null) null else mA1.l.b.invoke(transformValue) as tZ1
        val localeValue = list[10]
        val localeList = if (localeValue == false || localeValue == null) null else mA1.u.b.invoke(localeValue) as BL0
        val backgroundValue = list[11]
        val background = (if (backgroundValue != null) {
            if (backgroundValue == false) EB(EB.i) else EB(HB.b(backgroundValue as Int))
        } else {
            null
        })!!
        val decorationValue = list[12]
        val textDecoration = if (decorationValue == false || decorationValue == null) null else mA1.k.b.invoke(decorationValue) as eX1
        val shadowValue = list[13]
        val shadow = if (shadowValue == false || shadowValue == null) null else mA1.q.b.invoke(shadowValue) as IH1
        // The list must have at least 14 entries. The sixth constructor argument is always null,
        // and the last is the constant 49184.
        return MN1(
            color.a,
            fontSize.a,
            fontWeight,
            fontStyle,
            fontSynthesis,
            null,
            fontFeatureSettings,
            letterSpacing.a,
            baselineShift,
            geometricTransform,
            localeList,
            background.a,
            textDecoration,
            shadow,
            49184,
        )
    }
}
