package unnamed

/**
 * Tracks the camera permission granted for the card scan.
 */
class LogCameraAction(private val tracker: AnalyticsTracker2) : () -> Unit {
    override fun invoke() = tracker.trackCameraPermissionAccepted()
}
