/*
 * Listens to the provider's location status and moves it on to the next stage. If location is on
 * and being checked, it moves to permission checking or disabled, depending on whether the GPS
 * provider is enabled. If the status is ready, it requests the last known location. The provider's
 * callback runs after every distinct status.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import java.util.Objects
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LocationStatusWatcher(private val model: LocationProvider) {

    suspend fun run() {
        // distinctUntilChanged skips repeats of the same status, and collectLatest cancels the
        // handling of a status once a newer one arrives.
        model.status.map { it.status }.distinctUntilChanged().collectLatest { status ->
            model.tag
            Objects.toString(status)
            val isLocationEnabled = status == GeolocationComponentStatus.LocationEnabledChecking
            val context = model.context
            if (isLocationEnabled) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE)
                // If the service is not a LocationManager, the check below falls back to false and
                // the status becomes GeolocationDisabled.
                val isGPSEnabled = locationManager as? LocationManager?
                when (isGPSEnabled?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false) {
                    true -> model.setStatus(GeolocationComponentStatus.PermissionChecking)
                    false -> model.setStatus(GeolocationComponentStatus.GeolocationDisabled)
                }
            } else if (status == GeolocationComponentStatus.GeolocationReady) {
                try {
                    // The location result goes to LastLocationCallback, and failures of the task
                    // go to ErrorLogListener. Exceptions thrown while the request is being set up
                    // are caught here.
                    FusedLocationFactory
                        .getClient(context)
                        .lastLocation
                        .addOnSuccessListener(OnSuccessAdapter(LastLocationCallback(model))::invoke)
                        .addOnFailureListener(ErrorLogListener())
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // This runs for every status, including ones neither branch handles.
            model.callback(Unit)
        }
    }
}
