package unnamed

/**
 * Tracks the camera permission refused for the card scan.
 */
class LogCameraDeniedAction(private val tracker: AnalyticsTracker2) : () -> Unit {
    override fun invoke() = tracker.trackCameraPermissionRefused()
}
