/*
 * Accepts a destination only when its c.d key is absent from the navigator's map l.
 */
package unnamed

class UnvisitedDestinationFilter(private val navigator: f11) : (t11) -> Boolean {
    override fun invoke(destination: t11): Boolean = !navigator.l.containsKey(destination.c.d)
}
