/*
 * Handles a notification permission request. Below Android 13 it counts the permission as granted.
 * Otherwise it launches the request through the handle in statusRef and branches on the status it
 * reads straight afterwards. A granted status calls onGranted. A denied status calls onDone, and
 * first marks the dialog as seen or asks to show it, unless a rationale is wanted. Every path that
 * does not throw reports the outcome to AnalyticsTracker.
 */
package unnamed

import android.os.Build
import kotlin.jvm.internal.Ref

class NotificationPermissionRequest(
    private val onGranted: () -> Unit,
    private val statusRef: Ref.ObjectRef<out PermissionHandle?>,
    private val updateShowDialog: (Boolean) -> Unit,
    private val updateSeenDialog: (Boolean) -> Unit,
    private val hasSeenDialog: () -> Boolean,
    private val onDone: () -> Unit,
) : () -> Unit {

    override operator fun invoke() {

        // The notification runtime permission only exists from API 33 (TIRAMISU), so older devices
        // are treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onGranted()
            AnalyticsTracker.reportNotificationPermission(true)
            return
        }

        val launcher = statusRef.element
        // The SDK check repeats the one above, so only a null handle reaches the else branch,
        // which counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && launcher != null) {
            launcher.launchPermissionRequest()

            val status = launcher.status
            if (status == PermissionHandle.Status.Granted) {
                onGranted()
                AnalyticsTracker.reportNotificationPermission(true)
                return
            }

            // Any status other than Granted must be Denied; anything else throws.
            if (status !is PermissionHandle.Status.Denied) {
                throw NoWhenBranchMatchedException()
            }

            // When the denied status asks for a rationale, finish without touching dialog state.
            if (status.shouldShowRationale) {
                onDone()
                AnalyticsTracker.reportNotificationPermission(false)
                return
            }

            // The first denial without a rationale only records that the dialog was seen. A later
            // denial asks for the dialog to be shown.
            if (!hasSeenDialog()) {
                updateSeenDialog(true)
                onDone()
                AnalyticsTracker.reportNotificationPermission(false)
                return
            }

            updateShowDialog(true)
            onDone()
            AnalyticsTracker.reportNotificationPermission(false)

        } else {
            onGranted()
            AnalyticsTracker.reportNotificationPermission(true)
        }
    }
}
