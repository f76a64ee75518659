/*
 * Converts sizes to and from the packed Long form.
 */
package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Text sizes for Java callers, as a long: the unit in the high 32 bits (1 = sp, 2 = em) and the
 * float value's bits in the low 32 bits; 0 is unspecified.
 */
object SizeConverter {
    @JvmStatic
    fun toSp(value: Int): Long = pack(1L, value.toFloat())

    @JvmStatic
    fun toSp(value: Double): Long = pack(1L, value.toFloat())

    @JvmStatic
    fun toEm(value: Double): Long = pack(2L, value.toFloat())

    /**
     * The mask stops a negative float's sign-extended bits from overwriting the unit; without it,
     * -1f would unpack as unspecified.
     */
    private fun pack(unit: Long, value: Float): Long = (unit shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    /**
     * Upper halves other than 1 and 2 give Unspecified; toSp(0) still reads back as 0 sp.
     */
    fun toTextUnit(packed: Long): TextUnit = when (packed ushr 32) {
        1L -> Float.fromBits(packed.toInt()).sp
        2L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }
}
