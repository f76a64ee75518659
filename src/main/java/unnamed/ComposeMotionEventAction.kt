/*
 * Holds a motion event and its Compose view, so that a later invoke call passes both to
 * AndroidComposeView.g and returns its result.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView

class ComposeMotionEventAction(
    private val event: MotionEvent,
    private val view: AndroidComposeView
) : () -> Any? {

    override fun invoke(): Any? {
        return AndroidComposeView.g(this.event, this.view)
    }
}
