package unnamed

import android.telephony.PhoneNumberUtils
import android.text.Selection

class PhoneNumberVisualTransformation(val countryCode: String) : VisualTransformation {
    val formatter: PhoneFormatter

    init {
        PhoneNumberUtil.getInstance()
        formatter = PhoneFormatter(countryCode)
    }

    override fun filter(text: AnnotatedText): TransformedText {
        var originalText = text
        // The cursor position is taken from the selection end.
        val selectionStartIndex = Selection.getSelectionEnd(originalText)

        // Reset the formatter before feeding it the whole input again
        formatter.accruedInput.setLength(0)
        formatter.accruedInputWithoutFormatting.setLength(0)
        formatter.formattingTemplate.setLength(0)
        formatter.lastMatchPosition = 0
        formatter.currentFormattingPattern = ""
        formatter.prefixBeforeNationalNumber.setLength(0)
        formatter.extractedNationalPrefix = ""
        formatter.nationalNumber.setLength(0)
        formatter.ableToFormat = true
        formatter.inputHasFormatting = false
        formatter.isCompleteNumber = false
        formatter.isExpectingCountryCallingCode = false
        formatter.possibleFormats.clear()
        formatter.shouldAddSpaceAfterNationalPrefix = false
        // Region metadata is restored only if the previous pass left it on a different region.
        if (!formatter.currentMetadata.equals(formatter.defaultMetadata)) {
            formatter.currentMetadata = formatter.getMetadataForRegion(formatter.defaultCountry)
        }

        var phoneText: CharSequence = originalText

        // 135 => +xx 135
        // 0135 => 0135
        val oldPrefix = CountryCodes.prefixFor(countryCode)
        val isAbsolutePhone = StringHelper.startsWith(originalText, "0")
        if (!isAbsolutePhone) {
            phoneText = oldPrefix + originalText
        }

        // Character that was previously entered
        var previousChar = 0.toChar()

        var formatted: String? = null

        var isMustIncludePartitionSymbol = false

        // Each digit is fed one step late. The flag set after index i therefore applies to the
        // last digit at or before the cursor.
        for (i in phoneText.indices) {
            val c = phoneText[i]
            val includeOffset = i + 1
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (previousChar != 0.toChar()) {
                    formatted = if (isMustIncludePartitionSymbol) {
                        formatter.inputDigit(true, previousChar)
                    } else {
                        formatter.inputDigit(false, previousChar)
                    }
                    isMustIncludePartitionSymbol = false
                }
                previousChar = c
            }
            if (includeOffset == selectionStartIndex) {
                isMustIncludePartitionSymbol = true
            }
        }

        // This flushes the final digit. If there are no digits, formatted stays null.
        if (previousChar != 0.toChar()) {
            formatted = if (isMustIncludePartitionSymbol) {
                formatter.inputDigit(true, previousChar)
            } else {
                formatter.inputDigit(false, previousChar)
            }
        }

        val indexes = ArrayList<Int>()
        val reverseIndexes = ArrayList<Int>()
        var unformatted: String? = null
        // The prefix followed by a space is tried first, then the bare prefix.
        if (formatted != null && StringUtils.startsWith(formatted, "$oldPrefix ", false)) {
            unformatted = StringHelper.replace(formatted, "$oldPrefix ", formatted)
        } else if (formatted != null) {
            unformatted = StringHelper.replace(formatted, oldPrefix, formatted)
        }
        if (unformatted != null) {
            var p = 0
            var q = 0
            // For "12 34": indexes = [0,1,3,4] and reverseIndexes = [0,1,1,2,3]. The sentinels
            // below add 5 and 4.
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

        // The sentinel one past the last entry maps the end-of-text offset. An empty list gets 0.
        val lastIndex = CollectionUtils.last(indexes)
        indexes.add(if (lastIndex != null) lastIndex + 1 else 0)

        val lastReverseIndex = CollectionUtils.last(reverseIndexes)
        reverseIndexes.add(if (lastReverseIndex != null) lastReverseIndex + 1 else 0)

        val transformation = Transformation(
            formatted = unformatted,
            originalToTransformed = indexes,
            transformedToOriginal = reverseIndexes
        )

        // The displayed text is the formatted string, or empty when nothing was formatted.
        originalText = AnnotatedText(unformatted ?: "")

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
