/*
 * Runs the loading screen's start-up steps in a fixed order. It first checks whether the active
 * network has Wi-Fi, cellular or USB transport, and without one it navigates on and marks loading
 * done. When connected, it stops if maintenance is reported and marks loading done if
 * syncPushPermission returns true. Otherwise it launches the preference task in the given scope,
 * plus the onboarding task while onboarding is unseen, waits for both, then sets IsLoaded.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.lanlevio.myflunch.model.loading.LoadStatus
import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class ConnectivityLoadTask(val viewModel : LoadingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // If the context reference has been cleared, the network check is skipped and the flow
        // continues as if connected.
        viewModel.contextRef.get()?.let { context ->
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            val isConnected = network != null && capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB))
            if (!isConnected) {
                viewModel.navigateNext()
                viewModel.setLoadStatus(LoadStatus.IsLoaded)
                return
            }
        }
        // Returns without setting any load status.
        if (viewModel.checkMaintenance()) return
        if (viewModel.syncPushPermission()) {
            viewModel.setLoadStatus(LoadStatus.IsLoaded)
            return
        }

        val jobs = arrayListOf(scope.launch { PreferenceLoadTask(viewModel)(this) })
        // The onboarding task only runs while the onboarding has not been seen yet
        if (!viewModel.onboardingManager.preferences.getBoolean("PREFS_SEEN_ONBOARDING", false)) {
            jobs.add(scope.launch { OnboardingLoadTask(viewModel)(this) })
        }
        jobs.joinAll()

        viewModel.setLoadStatus(LoadStatus.IsLoaded)
    }

}
