package unnamed

import androidx.compose.ui.text.input.OffsetMapping as TextOffsetMapping

class PhoneOffsetMapping(
    val transformation: PhoneNumberVisualTransformation.Transformation
) : TextOffsetMapping {

    /**
     * Offsets past the end clamp to the sentinel entry, which filter always appends.
     */
    override fun transformedToOriginal(offset: Int): Int {
        val indexes = transformation.transformedToOriginal
        return indexes[offset.coerceAtMost(indexes.size - 1)]
    }

    override fun originalToTransformed(offset: Int): Int {
        val indexes = transformation.originalToTransformed
        return indexes[offset.coerceAtMost(indexes.size - 1)]
    }
}
