/*
 * Sends the user to the system notification settings for this app and dismisses the in-app dialog.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * Opens the app's notification settings, then closes the settings dialog through
 * [updateShowDialog].
 */
class OpenSettingsAction(
    private val context: Context,
    private val updateShowDialog: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The package extra selects this app's settings page, and NEW_TASK allows starting the
        // activity from a context that is not an activity.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        // The dialog is closed as soon as the settings screen is started, whatever the user then
        // does there.
        updateShowDialog(false)
    }
}
