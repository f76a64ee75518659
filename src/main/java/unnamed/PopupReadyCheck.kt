/*
 * Reports true once the popup's parent layout coordinates are attached and its content size is
 * known.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

class PopupReadyCheck(
    val popupLayout: PopupLayout
) : () -> Boolean {

    override fun invoke(): Boolean {
        val r = popupLayout.parentLayoutCoordinates?.takeIf { it.isAttached }

        return r != null && popupLayout.popupContentSize != null
    }
}
