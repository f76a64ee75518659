package unnamed

import android.os.Build
import kotlin.jvm.internal.Ref

class NotificationPermissionRequest(
    private val onGranted: () -> Unit,
    private val statusRef: Ref.ObjectRef<yc1?>,
    private val updateShowDialog: (Boolean) -> Unit,
    private val updateSeenDialog: (Boolean) -> Unit,
    private val hasSeenDialog: () -> Boolean,
    private val onDone: () -> Unit,
) : () -> Unit {

    override operator fun invoke() {

        // Below Android 13 no runtime notification permission exists, so it counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onGranted()
            AnalyticsTracker.reportNotificationPermission(true)
            return
        }

        val launcher = statusRef.element
        // The SDK check always holds here, so the else branch runs only for a null launcher,
        // treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && launcher != null) {
            launcher.a()

            val status = launcher.status
            if (status == Bc1.b) {
                onGranted()
                AnalyticsTracker.reportNotificationPermission(true)
                return
            }

            // Any status other than Bc1.b must be Bc1.a; anything else throws.
            if (status !is Bc1.a) {
                throw NoWhenBranchMatchedException()
            }

            // When Gc1.b holds for the denied status, finish without touching dialog state.
            if (Gc1.b(launcher.status)) {
                onDone()
                AnalyticsTracker.reportNotificationPermission(false)
                return
            }

            // The first denial only records the dialog as seen; later denials show it.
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
