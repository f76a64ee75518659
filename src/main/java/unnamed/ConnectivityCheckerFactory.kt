/*
 * Builds a ConnectivityChecker from the application context. It falls back to
 * NoOpConnectivityChecker when no ConnectivityManager is available, when ACCESS_NETWORK_STATE is
 * not granted, or when building ConnectivityManagerChecker throws.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

/** Factory for creating a [ConnectivityChecker] */
object ConnectivityCheckerFactory : Function1<Context, ConnectivityChecker> {
    override operator fun invoke(context: Context): ConnectivityChecker {
        val appContext = context.applicationContext
        val connectivityManager = ContextCompat.getSystemService(appContext, ConnectivityManager::class.java)
            ?: return NoOpConnectivityChecker
        val hasPermission =
            ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        return if (!hasPermission) {
            NoOpConnectivityChecker
        } else {
            try {
                ConnectivityManagerChecker(connectivityManager)
            } catch (e: Exception) {
                NoOpConnectivityChecker
            }
        }
    }
}
