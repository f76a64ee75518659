/*
 * Built with the scanner's visibility as it was at build time, so it must be rebuilt when that
 * visibility changes.
 */
package unnamed

/**
 * Back on the card code screen: an open scanner is closed first, otherwise the screen is left.
 */
class CardCodeBackAction(
    private val isScanViewVisible: Boolean,
    private val updateScanViewVisibility: (Boolean) -> Unit,
    private val onBackRequested: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (isScanViewVisible) updateScanViewVisibility(false) else onBackRequested()
    }
}
