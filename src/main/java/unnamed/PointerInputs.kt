/*
 * Builds a pointer-input modifier from one key and a handler, and holds a shared empty
 * PointerEventSnapshot.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendPointerInputElement

object PointerInputs {
    /**
     * Appends a SuspendPointerInputElement after the given modifier, with key1 as its first key
     * and null as its second.
     */
    @JvmStatic
    fun pointerInput(modifier: Modifier, key1: Any?, block: PointerInputEventHandler): Modifier =
        modifier.then(SuspendPointerInputElement(key1, null, block, 6))

    @JvmField
    val EMPTY: PointerEventSnapshot = PointerEventSnapshot(emptyList(), null)
}
