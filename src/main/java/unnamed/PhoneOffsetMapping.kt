/*
 * Maps cursor offsets through the tables built by PhoneNumberVisualTransformation, and clamps any
 * offset past a table's end to its last entry, which sits one past the text.
 */
package unnamed

import androidx.compose.ui.text.input.OffsetMapping

class PhoneOffsetMapping(
    val transformation: PhoneNumberVisualTransformation.Transformation
) : OffsetMapping {

    override fun transformedToOriginal(offset: Int): Int {
        val indexes = transformation.transformedToOriginal
        return indexes[offset.coerceAtMost(indexes.size - 1)]
    }

    override fun originalToTransformed(offset: Int): Int {
        val indexes = transformation.originalToTransformed
        return indexes[offset.coerceAtMost(indexes.size - 1)]
    }
}
