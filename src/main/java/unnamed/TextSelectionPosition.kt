/*
 * When the field has focus, reports the root-space rectangle at the selection's end to the text
 * input session; otherwise it does nothing.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession

fun updateHandlePosition(
    value: TextFieldValue,
    textDelegate: TextDelegate,
    textLayoutResult: TextLayoutResult,
    layoutCoordinates: LayoutCoordinates,
    textInputSession: TextInputSession,
    hasFocus: Boolean,
    offsetMapping: OffsetMapping
) {
    if (hasFocus) {
        // selection.max is the later end of the selection. It is mapped into transformed text
        // because the layout was built from that text.
        val offset = offsetMapping.originalToTransformed(value.selection.max)
        var rect: Rect
        // Inside the text, the box of the character at the offset is used; at the end, the box of
        // the last character. For empty text, a 1 px wide rectangle one default line tall is used.
        if (offset < textLayoutResult.layoutInput.text.length) {
            rect = textLayoutResult.getBoundingBox(offset)
        } else if (offset != 0) {
            rect = textLayoutResult.getBoundingBox(offset - 1)
        } else {
            val defaultSize = computeSizeForDefaultText(
                textDelegate.style,
                textDelegate.density,
                textDelegate.fontFamilyResolver
            )
            rect = Rect(0.0f, 0.0f, 1.0f, defaultSize.height.toFloat())
        }
        // Only the top-left is converted to root space and the size is kept: a 10x20 box at (5,3)
        // in a field at root (100,200) becomes 10x20 at (105,203).
        val globalTopLeft = layoutCoordinates.localToRoot(Offset(rect.left, rect.top))
        val focusedRect = Rect(
            Offset(globalTopLeft.x, globalTopLeft.y),
            Size(rect.right - rect.left, rect.bottom - rect.top)
        )
        textInputSession.notifyFocusedRect(focusedRect)
    }

}
