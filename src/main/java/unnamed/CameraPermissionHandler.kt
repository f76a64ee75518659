/*
 * Runs the camera permission flow of the card scan in three parts: an effect keyed on
 * shouldRequestCamera checks or requests the permission, the launcher's result callback handles
 * the outcome, and a confirmation dialog links to the app settings. All state belongs to the
 * caller. This code reads it through the flags and changes it only through the update callbacks.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import dev.Flunch1.R

/**
 * The camera permission for the card scan, while [shouldRequestCamera]: an already granted
 * camera is ready at once, otherwise the system request is shown (as the camera dialog); a refusal
 * ends the request, and a second refusal offers the app settings at once, the request ending
 * when that dialog closes (its callers compose this only while a request is pending).
 */
@Composable
fun CameraPermissionHandler(
    showCameraDialog: Boolean,
    updateCameraDialogVisibility: (Boolean) -> Unit,
    shouldRequestCamera: Boolean,
    updateShouldRequestCamera: (Boolean) -> Unit,
    hasAlreadySeenCameraPermissionDialog: () -> Boolean,
    onCameraReady: () -> Unit,
    showCameraSettingsDialog: Boolean,
    updateCameraSettingsDialogVisibility: (Boolean) -> Unit,
    onPermissionAccepted: () -> Unit,
    onPermissionRefused: () -> Unit,
) {
    val context = LocalContext.current
    // The seen flag is read before onPermissionRefused runs, so the choice below does not depend
    // on anything that callback records.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val seenBefore = hasAlreadySeenCameraPermissionDialog()
        updateCameraDialogVisibility(false)
        if (granted) {
            onPermissionAccepted()
            onCameraReady()
        } else {
            onPermissionRefused()
            // A first refusal ends the request. A refusal after the dialog was already seen keeps
            // the request pending and opens the settings dialog, and either of its buttons ends
            // it.
            if (seenBefore) updateCameraSettingsDialogVisibility(true) else updateShouldRequestCamera(false)
        }
    }
    // Keyed on shouldRequestCamera alone, so it reruns when a request starts or ends; a raised
    // showCameraDialog stops a second system request while one is showing.
    LaunchedEffect(shouldRequestCamera) {
        if (!shouldRequestCamera || showCameraDialog) return@LaunchedEffect
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onCameraReady()
        } else {
            updateCameraDialogVisibility(true)
            // The dialog flag is raised before launching, and the result callback lowers it again.
            launcher.launch(Manifest.permission.CAMERA)
        }
    }
    if (showCameraSettingsDialog) {
        ConfirmationDialog(
            titleLabel = stringResource(R.string.screen_create_account_permission_settings_dialog_title_label),
            descriptionLabel = "",
            okLabel = stringResource(R.string.screen_create_account_permission_settings_dialog_redirect_cta_label),
            cancelLabel = stringResource(R.string.common_cancel),
            ok = {
                updateCameraSettingsDialogVisibility(false)
                updateShouldRequestCamera(false)
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            },
            cancel = {
                updateCameraSettingsDialogVisibility(false)
                updateShouldRequestCamera(false)
            },
        )
    }
}
