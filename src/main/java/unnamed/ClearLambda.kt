/*
 * Calling this restores the context's pending entry with its pending arguments, and pendingEntry
 * must be non-null at that moment.
 */
package unnamed

class ClearLambda2(
    val navContext: NavContext,
) : () -> Unit {
    override fun invoke() {
        navContext.restore(navContext.pendingEntry!!, navContext.pendingArgs)
    }
}
