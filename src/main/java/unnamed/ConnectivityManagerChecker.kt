/*
 * Asks the platform ConnectivityManager on every call, so the answer is never cached.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Online when the active network has internet capability.
 */
class ConnectivityManagerChecker(private val connectivityManager: ConnectivityManager) : ConnectivityChecker {
    override fun isOnline(): Boolean {
        // No active network, or no capabilities for it, both give false.
        val network = connectivityManager.activeNetwork ?: return false
        return connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
