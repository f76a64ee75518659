/*
 * Composable that draws nothing and moves the geolocation status through
 * LocationProvider.setStatus: an effect keyed on the status checks the coarse-location permission
 * in either checking state, and the launcher's callback records the user's answer.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus

/**
 * The location permission behind a geolocation request: while the status is being checked, a
 * granted permission makes geolocation ready; otherwise the system request is shown, a grant
 * making it ready and a refusal disabling it.
 */
@Composable
fun GeolocationPermissionContent(
    geolocationManager: LocationProvider,
    geolocationComponentUiState: GeolocationComponentUiState,
    onLocationPermission: () -> Unit,
    onSettingsRedirect: () -> Unit,
) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) {
            onLocationPermission()
            geolocationManager.setStatus(GeolocationComponentStatus.GeolocationReady)
        } else {
            geolocationManager.setStatus(GeolocationComponentStatus.GeolocationDisabled)
        }
    }
    LaunchedEffect(geolocationComponentUiState.status) {
        val status = geolocationComponentUiState.status
        if (status == GeolocationComponentStatus.PermissionChecking || status == GeolocationComponentStatus.LocationEnabledChecking) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                geolocationManager.setStatus(GeolocationComponentStatus.GeolocationReady)
            } else {
                // Set before launching so that, if the effect restarts on this new status, it
                // falls outside the checking states and the request is not launched twice.
                geolocationManager.setStatus(GeolocationComponentStatus.PermissionRequesting)
                launcher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
    }
}
