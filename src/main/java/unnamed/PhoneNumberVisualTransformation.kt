/*
 * Reformats phone input for display in a text field. Each pass clears an as-you-type formatter for
 * the given region and feeds it every digit-like character, first adding the region's dial prefix
 * unless the text starts with 0. It then strips that prefix from the result and builds index
 * tables between unformatted and formatted positions. The tables travel in Transformation to
 * PhoneOffsetMapping, which the returned TransformedText uses to move the cursor.
 */
package unnamed

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberVisualTransformation(val countryCode: String) : VisualTransformation {
    val formatter: AsYouTypeFormatter

    init {
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)
    }

    override fun filter(text: AnnotatedString): TransformedText {
        var originalText = text
        // This index is compared with the loop's 1-based positions to decide which digit the
        // formatter should remember.
        val selectionStartIndex = Selection.getSelectionEnd(originalText)

        // Reset the formatter before feeding it the whole input again; clear() also restores the
        // region metadata when the previous pass left it on a different region.
        formatter.clear()

        var phoneText: CharSequence = originalText

        // 135 => +xx 135
        // 0135 => 0135
        val oldPrefix = PhoneCodes.dialPrefixFor(countryCode)
        val isAbsolutePhone = originalText.startsWith("0")
        if (!isAbsolutePhone) {
            phoneText = oldPrefix + originalText
        }

        // Character that was previously entered
        var previousChar = 0.toChar()

        var formatted: String? = null

        // This flag is set when the cursor falls right after position i, and the next digit fed
        // then goes through inputDigitAndRememberPosition.
        var isMustIncludePartitionSymbol = false

        for (i in phoneText.indices) {
            val c = phoneText[i]
            val includeOffset = i + 1
            if (PhoneNumberUtils.isNonSeparator(c)) {
                // Feeding lags one character behind, so a flag raised at the cursor applies to the
                // digit at or before it rather than to the one after it.
                if (previousChar != 0.toChar()) {
                    formatted = if (isMustIncludePartitionSymbol) {
                        formatter.inputDigitAndRememberPosition(previousChar)
                    } else {
                        formatter.inputDigit(previousChar)
                    }
                    isMustIncludePartitionSymbol = false
                }
                previousChar = c
            }
            if (includeOffset == selectionStartIndex) {
                isMustIncludePartitionSymbol = true
            }
        }

        // This feeds the last held character, which the loop itself never passes to the formatter;
        // with no digits at all, formatted stays null.
        if (previousChar != 0.toChar()) {
            formatted = if (isMustIncludePartitionSymbol) {
                formatter.inputDigitAndRememberPosition(previousChar)
            } else {
                formatter.inputDigit(previousChar)
            }
        }

        val indexes = ArrayList<Int>()
        val reverseIndexes = ArrayList<Int>()
        var unformatted: String? = null
        // Removes the prefix together with its trailing space when that pair leads the text,
        // otherwise every bare occurrence of the prefix.
        if (formatted != null && formatted.startsWith("$oldPrefix ", false)) {
            unformatted = formatted.replace("$oldPrefix ", "")
        } else if (formatted != null) {
            unformatted = formatted.replace(oldPrefix, "")
        }
        if (unformatted != null) {
            // p is the index in the formatted text and q counts the separators seen so far. For
            // example, "12 34" yields indexes 0,1,3,4 and reverse indexes 0,1,1,2,3.
            var p = 0
            var q = 0
            for (ch in unformatted) {
                val k = p + 1
                if (!PhoneNumberUtils.isNonSeparator(ch)) {
                    q++
                    reverseIndexes.add(p - q)
                } else {
                    indexes.add(p)
                    reverseIndexes.add(p - q)
                }
                p = k
            }
        }

        // One past the last entry is appended so the end-of-text offset maps as well: the example
        // becomes 0,1,3,4,5 and 0,1,1,2,3,4, and empty input gives a single 0.
        val lastIndex = indexes.lastOrNull()
        indexes.add(if (lastIndex != null) lastIndex + 1 else 0)

        val lastReverseIndex = reverseIndexes.lastOrNull()
        reverseIndexes.add(if (lastReverseIndex != null) lastReverseIndex + 1 else 0)

        val transformation = Transformation(
            formatted = unformatted,
            originalToTransformed = indexes,
            transformedToOriginal = reverseIndexes
        )

        originalText = AnnotatedString(unformatted ?: "")

        return TransformedText(
            originalText,
            PhoneOffsetMapping(transformation)
        )
    }

    data class Transformation(
        val formatted: String?,
        val originalToTransformed: ArrayList<Int>,
        val transformedToOriginal: ArrayList<Int>
    )
}
