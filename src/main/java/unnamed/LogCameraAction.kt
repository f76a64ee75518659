/*
 * Usable wherever a plain () -> Unit callback is expected, and each call sends one acceptance
 * event to the tracker.
 */
package unnamed

/**
 * Tracks the camera permission granted for the card scan.
 */
class LogCameraAction(private val tracker: AnalyticsTracker) : () -> Unit {
    override fun invoke() = tracker.trackCameraPermissionAccepted()
}
