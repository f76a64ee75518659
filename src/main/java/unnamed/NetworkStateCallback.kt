/*
 * Relays connectivity callbacks to the navigation view model: an available network sets the flag
 * true, a lost one false, and the latest event wins.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import com.lanlevio.myflunch.ui.main.viewmodel.MainNavigationViewModel

class NetworkStateCallback(val viewModel: MainNavigationViewModel) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        viewModel.setNetworkAvailable(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        viewModel.setNetworkAvailable(false)
    }
}
