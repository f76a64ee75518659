/*
 * Gives Compose an observable state for one permission. rememberPermission creates one handle per
 * permission and attaches a fresh result launcher on every composition. The launcher's callback
 * refreshes the status, and because the status is backed by mutableStateOf, screens that read it
 * recompose. The status is read when the handle is built and again after each request, so a change
 * made in the system settings shows only after the next request.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * One runtime permission as a screen sees it: its [status], observable by composition, and
 * [launchPermissionRequest], which asks the system for it and refreshes the status with the answer.
 */
class PermissionHandle(private val permission: String, private val context: Context) {
    sealed class Status {
        object Granted : Status()
        data class Denied(val shouldShowRationale: Boolean) : Status()
    }

    /**
     * Set from the real permission state when the handle is created, and changed afterwards only
     * by refreshStatus.
     */
    var status: Status by mutableStateOf(currentStatus())
        private set

    /**
     * Null until rememberPermission assigns it, so a request made before then does nothing.
     */
    internal var launcher: ManagedActivityResultLauncher<String, Boolean>? = null

    fun launchPermissionRequest() {
        launcher?.launch(permission)
    }

    internal fun refreshStatus() {
        status = currentStatus()
    }

    private fun currentStatus(): Status {
        // Once the permission is granted, the rationale is not consulted.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return Status.Granted
        }
        // Follows the ContextWrapper chain from the given context until an Activity appears,
        // because the rationale check needs one; a context with no activity behind it yields null.
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>().firstOrNull()
        // Without an activity, the rationale is false. Android also answers false before the first
        // request and after a permanent refusal, so false alone does not tell these cases apart.
        return Status.Denied(
            activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        )
    }
}

/**
 * The [PermissionHandle] of [permission], kept across recompositions.
 */
@Composable
fun rememberPermission(permission: String): PermissionHandle {
    val context = LocalContext.current
    // Keyed on the permission only, so the handle keeps the context it was first built with.
    val handle = remember(permission) { PermissionHandle(permission, context) }
    // Re-registered on each composition. The callback ignores the Boolean result and re-reads the
    // permission state from the system instead.
    handle.launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        handle.refreshStatus()
    }
    return handle
}
