/*
 * Pairs an annotated string with the offset mapping between its original and transformed forms.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

data class TransformedText(val text: AnnotatedString, val offsetMapping: OffsetMapping)
