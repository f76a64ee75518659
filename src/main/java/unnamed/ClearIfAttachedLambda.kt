/*
 * Requests a relayout of the given layout element, but only while it is attached.
 */
package unnamed

object ClearIfAttachedLambda : (LayoutElement) -> Unit {
    override fun invoke(p1: LayoutElement) {
        if (p1.isAttached()) {
            p1.requestRelayout(false, 7)
        }
        return Unit
    }
}
