/*
 * Shows raw input with the mask's delimiter inserted at two places taken from the pattern. Input
 * longer than the delimiter-free pattern is truncated. filter builds the displayed string and
 * pairs it with an offset mapping that converts cursor positions between raw and displayed text.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class MaskingVisualTransformation(private val maskSpec: DateInputFormat) : VisualTransformation {
    /**
     * With a pattern such as dd/MM/yyyy and delimiter "/", this is 2, the last index is 5 and
     * maskLength is 8.
     */
    private val firstSeparatorIndex = maskSpec.patternWithDelimiters.indexOf(maskSpec.delimiter)
    private val lastSeparatorIndex = maskSpec.patternWithDelimiters.lastIndexOf(maskSpec.delimiter)
    private val maskLength = maskSpec.patternWithoutDelimiters.length

    private val offsetMapping: OffsetMapping = object : OffsetMapping {
        override fun transformedToOriginal(offset: Int): Int {
            if (offset <= firstSeparatorIndex - 1) {
                return offset
            }
            if (offset <= lastSeparatorIndex - 1) {
                return offset - 1
            }
            return if (offset <= maskLength + 1) {
                offset - 2
            } else {
                maskLength
            }
        }

        // For that example, raw 0–1 stay as they are, 2–3 shift by one, 4–8 shift by two (8→10),
        // and anything beyond clamps to 10.
        override fun originalToTransformed(offset: Int): Int {
            if (offset < firstSeparatorIndex) {
                return offset
            }
            if (offset < lastSeparatorIndex - 1) {
                return offset + 1
            }
            return if (offset <= maskLength) {
                offset + 2
            } else {
                maskLength + 2
            }
        }
    }

    /**
     * Tracing "12032024" gives "12/03/2024". A separator is appended right after the character
     * that completes a group, so a partial "12" already displays as "12/".
     */
    override fun filter(text: AnnotatedString): TransformedText {
        var originalText = text.text
        if (originalText.length > maskLength) {
            originalText = originalText.substring(0, maskLength)
        }

        val separator = maskSpec.delimiter
        var formattedText = ""
        var index = 0
        while (index < originalText.length) {
            formattedText += originalText[index]
            index++
            if (index == firstSeparatorIndex || index + 1 == lastSeparatorIndex) {
                formattedText += separator
            }
        }

        return TransformedText(AnnotatedString(text = formattedText), offsetMapping)
    }
}
