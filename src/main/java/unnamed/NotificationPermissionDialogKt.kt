/*
 * Shows up to two confirm dialogs about the notification permission, each driven by a flag from
 * the caller. On Android 13 and later it also holds the POST_NOTIFICATIONS permission handle. When
 * a grant appears that wasn't seen before, it enables mobile push once. The first dialog passes
 * the shared permission ref to NotificationPermissionRequest as its confirm action. The second
 * dialog offers to open settings and clears the show flag when dismissed.
 */
package unnamed

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dev.Flunch1.R
import kotlin.jvm.internal.Ref

@Composable
fun NotificationPermissionDialog(
    showDialog: Boolean,
    showSettingsDialog: Boolean,
    updateShowNotificationPermissionDialog: (Boolean) -> Unit,
    enableMobilePushRequest: () -> Unit,
    updateAlreadySeenNotificationPermissionDialog: (Boolean) -> Unit,
    hasAlreadySeenNotificationPermissionDialog: () -> Boolean,
    dismissHandleNotificationDialog: () -> Unit,
    titleRes: Int = R.string.screen_subscription_push_dialog_title,
    contentRes: Int = R.string.screen_subscription_push_dialog_content,
    okRes: Int = R.string.screen_subscription_push_dialog_ok,
    cancelRes: Int = R.string.screen_subscription_push_dialog_cancel
) {
    // This ref holds the permission handle. Below Android 13 it is never assigned, so
    // NotificationPermissionRequest receives a ref whose element is still null.
    val permission = Ref.ObjectRef<PermissionHandle>()
    val tracker = LocalAnalyticsTracker.current

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permission.element = rememberPermission("android.permission.POST_NOTIFICATIONS")
        // Remembers whether the permission was granted at first composition. The block below then
        // runs only on a change to Granted, for example when the status goes from denied to
        // Granted while this is composed.
        val statusSeen = remember { mutableStateOf((permission.element.status == PermissionHandle.Status.Granted)) }
        if ((permission.element.status == PermissionHandle.Status.Granted) && !statusSeen.value) {
            enableMobilePushRequest()
            PushPermissionState.markEnabled(true)
            // Recording the grant makes later recompositions skip this block.
            statusSeen.value = (permission.element.status == PermissionHandle.Status.Granted)
        }
    }

    /* First dialog */
    if (showDialog) {
        // This runs on every composition while showDialog is true, not once per showing.
        tracker.trackView(String.format("Modale_AutorisationsUser-%s", "PushNotification"))
        val title = stringResource(titleRes)
        val content = stringResource(contentRes)
        val ok = stringResource(okRes)
        val cancel = stringResource(cancelRes)
        val onConfirm = NotificationPermissionRequest(
            enableMobilePushRequest,
            permission,
            updateShowNotificationPermissionDialog,
            updateAlreadySeenNotificationPermissionDialog,
            hasAlreadySeenNotificationPermissionDialog,
            dismissHandleNotificationDialog
        )
        // Keyed on the callback, so the same lambda instance is reused across recompositions until
        // a different callback arrives.
        val onDismiss = remember(dismissHandleNotificationDialog) { { dismissHandleNotificationDialog() } }
        AlertDialogs.ConfirmDialog(
            title,
            content,
            ok,
            cancel,
            onConfirm,
            onDismiss
        )
    }

    /* Second dialog (settings) */
    if (showSettingsDialog) {
        // OpenSettingsAction is given the application context rather than the context of the
        // composition.
        val applicationContext = LocalContext.current.applicationContext
        val title = stringResource(R.string.screen_create_account_permission_settings_dialog_title_label)
        val content = stringResource(R.string.screen_subscription_push_dialog_permission_settings_content)
        val ok = stringResource(R.string.screen_create_account_permission_settings_dialog_redirect_cta_label)
        val cancel = stringResource(R.string.screen_subscription_push_dialog_cancel)
        val onConfirm = remember(applicationContext, updateShowNotificationPermissionDialog) {
            OpenSettingsAction(applicationContext, updateShowNotificationPermissionDialog)
        }
        // Dismissing this dialog calls updateShowNotificationPermissionDialog(false), whereas the
        // first dialog's dismiss calls dismissHandleNotificationDialog.
        val onDismiss = remember(updateShowNotificationPermissionDialog) { { updateShowNotificationPermissionDialog(false) } }
        AlertDialogs.ConfirmDialog(
            title,
            content,
            ok,
            cancel,
            onConfirm,
            onDismiss
        )
    }
}
