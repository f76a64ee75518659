/*
 * Keeps a hasInternet flag for main navigation up to date. At creation it checks the active
 * network once, counting it as available only when it has a Wi-Fi, cellular or USB transport. It
 * then registers NetworkStateCallback with a network request, so that later changes can call
 * setNetworkAvailable. The callback and its manager are kept only after registration succeeds, and
 * onCleared unregisters them before clearing the references.
 */
package com.lanlevio.myflunch.ui.main.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.mainnavigation.MainNavigationUiState
import unnamed.AuthBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.NetworkStateCallback
import kotlinx.coroutines.flow.StateFlow
import unnamed.AuthRepository
import kotlinx.coroutines.flow.asStateFlow

class MainNavigationViewModel(authManager: AuthRepository,
                              application: Hilt_MyFlunchApplication) : AuthBaseViewModel(authManager) {
    private val _uiState = MutableStateFlow(MainNavigationUiState())
    val uiState: StateFlow<MainNavigationUiState> = _uiState.asStateFlow()
    private var registeredCallback: NetworkStateCallback? = null
    private var registeredManager: ConnectivityManager? = null

    init {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        // This is null when there is no active network, and a null network or null capabilities
        // make the check below false.
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

        val isNetworkAvailable = network != null &&
            capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)
                    )

        setNetworkAvailable(isNetworkAvailable)

        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .run {
                // Transport types are added only from Android 12 (S) upward; on older versions the
                // request asks only for the internet capability, over any transport.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_USB)
                } else {
                    this
                }
            }
            .build()

        val connectivityHandler = NetworkStateCallback(this)
        val requestManager = application.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        try {
            // A registration failure is caught, so the view model is still created with only the
            // initial value; the fields stay null and onCleared has nothing to unregister.
            requestManager.requestNetwork(networkRequest, connectivityHandler)
            registeredCallback = connectivityHandler
            registeredManager = requestManager
        } catch (e: Exception) {
            e.toString()
        }
    }

    override fun onCleared() {
        // Unregistering before nulling the fields means the system stops calling the callback for
        // a cleared view model.
        registeredCallback?.let { registeredManager?.unregisterNetworkCallback(it) }
        registeredCallback = null
        registeredManager = null
        super.onCleared()
    }

    fun setNetworkAvailable(isAvailable: Boolean) {
        while (true) {
            val currentState = _uiState.value
            if (_uiState.compareAndSet(currentState, currentState.copy(hasInternet = isAvailable))) {
                return
            }
        }
    }
}
