/*
 * Usable wherever a plain () -> Unit callback is expected, and each call sends exactly one refusal
 * event to the tracker.
 */
package unnamed

/**
 * Tracks the camera permission refused for the card scan.
 */
class LogCameraDeniedAction(private val tracker: AnalyticsTracker) : () -> Unit {
    override fun invoke() = tracker.trackCameraPermissionRefused()
}
