/*
 * Keeps a geolocation status in a state flow and reads the device's last known position through
 * the fused location client. The init block collects that flow in the given scope, so each emitted
 * status invokes the callback. getLastLocation only queries the client when the status is
 * GeolocationReady. Otherwise, or on any failure or timeout, it moves the status to
 * LocationEnabledChecking and returns null. onResume settles a pending PermissionRequesting status
 * into GeolocationReady or Initialized by checking the coarse location permission.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus.GeolocationReady
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus.Initialized
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus.LocationEnabledChecking
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus.PermissionRequesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LocationProvider(
    internal val context: Hilt_MyFlunchApplication,
    private val cacheManager: CacheManager,
    private val scope: CoroutineScope,
    internal val callback: (Unit) -> Unit
): DefaultLifecycleObserver {

    internal val tag = LocationProvider::class.java.simpleName
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * Great-circle distance in kilometres between two points given in degrees; for (0, 0) and (0,
     * 1), a is about 7.6e-5, c about 0.01745 rad, giving roughly 111.2 km.
     */
    object Haversine {
        @JvmStatic
        fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val earthRadius = 6371 // Radius of the Earth in kilometers
            val lonRad1 = Math.toRadians(lon1)
            val latRad1 = Math.toRadians(lat1)
            val lonRad2 = Math.toRadians(lon2)
            val latRad2 = Math.toRadians(lat2)
            val dlat = latRad2 - latRad1
            val dlon = lonRad2 - lonRad1
            val a = Math.sin(dlat / 2).pow(2.0) + Math.cos(latRad1) * Math.cos(latRad2) * sin(
                dlon / 2).pow(2.0)
            // c is the central angle in radians, so multiplying by the radius yields the arc
            // length.
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            val distance = earthRadius * c
            return distance
        }
    }


    val statusFlow = MutableStateFlow<GeolocationComponentUiState>(GeolocationComponentUiState())
    val status: Flow<GeolocationComponentUiState> = statusFlow.asStateFlow()

    /**
     * A StateFlow replays its current value to a new collector, so the callback also runs once for
     * the initial state; values equal to the current one are not re-emitted.
     */
    init {
        scope.launch {
            statusFlow.collect { callback(Unit) }
        }
    }

    /**
     * Returns the current position, or null when geolocation is not ready
     * or the lookup fails or times out.
     */
    @SuppressLint("MissingPermission")
    suspend fun getLastLocation(): LatLng? {
        // Querying is skipped unless the status is ready; the switch to LocationEnabledChecking is
        // what callers observe through the callback.
        if (statusFlow.value.status != GeolocationReady) {
            setStatus(LocationEnabledChecking)
            return null
        }
        return try {
            // Past 2000 ms withTimeout throws a cancellation exception, which the generic catch
            // below turns into a null result; a null location from the task also fails the
            // non-null assignment and lands there.
            val location: Location = withTimeout(2000) {
                locationClient.lastLocation.await()
            }
            LatLng(location.latitude, location.longitude)
        } catch (e: SecurityException) {
            e.toString()
            setStatus(LocationEnabledChecking)
            null
        } catch (e: Exception) {
            e.toString()
            setStatus(LocationEnabledChecking)
            null
        }
    }

    /**
     * Retries until the compare-and-set succeeds against the value just read. The new state is
     * built from the status alone, so other fields of the current state take the constructor's
     * defaults.
     */
    fun setStatus(newStatus: GeolocationComponentStatus) {
        while (true) {
            val currentState = statusFlow.value
            val newState = GeolocationComponentUiState(newStatus)
            if (statusFlow.compareAndSet(currentState, newState)) break
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        statusFlow.value.status.toString()
        // Only a PermissionRequesting status is resolved here; any other status is left unchanged
        // on resume.
        if (statusFlow.value.status == PermissionRequesting) {
            // permission granted otherwise permission denied
            val permission = if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) true else false

            if (permission) {
                setStatus(GeolocationReady)
            } else {
                setStatus(Initialized)
            }
        }
    }
}
