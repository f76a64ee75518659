/*
 * Adapts a caller's request into a no-argument function object for click handlers.
 */
package unnamed

/** The join-the-programme card's button: calls the caller's request. */
class FidelityCtaClick(private val ctaRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        ctaRequest()
    }
}
