/*
 * Reports readiness while the wrapped node is attached; the shared invalidator invalidates the
 * node only when ready.
 */
package unnamed

class FocusWrapper(
    val node: ObserverNode
) : Readiness {

    override val isReady: Boolean
        get() = node.getNode().isAttached

    companion object {
        @JvmField
        val invalidator: (FocusWrapper) -> Unit = { readiness ->
            if (readiness.isReady) readiness.node.invalidate()
        }
    }
}
