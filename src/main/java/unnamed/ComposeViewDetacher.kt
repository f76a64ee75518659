/*
 * When invoked, undoes a Compose view's registration in two steps. It removes the attach-state
 * listener from the view, then removes the detach listener from that view's pooling-container
 * listener holder.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView

internal class ComposeViewDetacher(
    private val view: AbstractComposeView,
    private val attachListener: AttachStateListener,
    private val detachListener: OnStateChangeListener,
) : () -> Unit {
    override fun invoke() {
        val view = view
        view.removeOnAttachStateChangeListener(attachListener)
        val holder = getPoolingContainerListenerHolder(view)
        holder.listeners.remove(detachListener)
    }
}
