/*
 * Drives the home screen with a HomeUiState flow for the loading and error flags, plus read-only
 * views of the selected restaurant and the account state taken from their managers. On creation it
 * refreshes user attributes in the background, ignoring failures, and shows any pending Batch
 * in-app message. As a lifecycle observer it refreshes again on resume when no account is loaded.
 * On start it asks the fused location provider for the last location, so that HomeDistanceUpdater
 * can work with the restaurant's coordinates. handleError turns an ApiResponseError into loading
 * or error state.
 */
package com.lanlevio.myflunch.ui.home.viewmodel

import android.content.Context
import com.batch.android.Batch
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.home.HomeUiState
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import java.lang.ref.WeakReference
import unnamed.AccountStore
import unnamed.AuthRepository
import unnamed.AuthBaseViewModel
import unnamed.ErrorCodes
import unnamed.FailureLogger
import com.google.android.gms.location.LocationServices
import unnamed.HomeDistanceUpdater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.RestaurantMapper
import kotlinx.coroutines.flow.StateFlow
import unnamed.SuccessListenerWrapper
import unnamed.RestaurantRepository
import unnamed.HomeDataLoader
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope

class HomeViewModel(
    authManager: AuthRepository,
    restaurantManager: RestaurantRepository,
    val accountManager: AccountStore,
    val sliderManager: RestaurantMapper,
    application: Hilt_MyFlunchApplication) : AuthBaseViewModel(authManager), DefaultLifecycleObserver {
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: MutableStateFlow<HomeUiState> = _uiState

    val restaurantInfosFlow = restaurantManager.selectedRestaurantState.asStateFlow()

    val accountStateFlow = accountManager.getAccountState().asStateFlow()

    /**
     * Held weakly because the view model does not keep the application strongly reachable; onStart
     * gives up quietly once it is gone.
     */
    val contextRef = WeakReference<Context>(application)

    init {
        viewModelScope.launch {
            // Any thrown failure is caught and dropped by runCatching.
            runCatching { accountManager.updateUserAttributes(isMainUpdate = false) }
        }

        val pendingMessage = Batch.Messaging.popPendingMessage()
        if (pendingMessage != null) {
            Batch.Messaging.show(application, pendingMessage)
        }
    }

    /**
     * Same read-copy-compareAndSet loop as the other setters: it retries until its copy was built
     * from the latest value.
     */
    fun setLoading(isLoading: Boolean) {
        while (true) {
            val currentState = _uiState.value
            if (_uiState.compareAndSet(currentState, currentState.copy(isLoading = isLoading))) {
                return
            }
        }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        while (true) {
            val currentState = _uiState.value
            if (_uiState.compareAndSet(currentState, currentState.copy(isLoading = isRefreshing))) {
                return
            }
        }
    }

    // Loads the two sliders again (the offline content's reload button).
    fun reload() {
        viewModelScope.launch { HomeDataLoader(this@HomeViewModel).load() }
    }

    // The error toast has been shown.
    fun errorShown() {
        _uiState.update { it.copy(isErrorDisplayed = false) }
    }

    override fun onResume(owner: LifecycleOwner) {
        val currentAccount = accountManager.getAccountState().value
        if (currentAccount == null) {
            viewModelScope.launch {
                runCatching { accountManager.updateUserAttributes(isMainUpdate = false) }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Both coordinates must be present and the context still alive; otherwise no location
        // request is made.
        val latitude = restaurantInfosFlow.value?.latitude() ?: return
        val longitude = restaurantInfosFlow.value?.longitude() ?: return
        val appInstance = contextRef.get() ?: return

        // Any exception thrown while building the handler or the location request is swallowed, so
        // onStart still returns normally.
        try {
            val distanceHandler = HomeDistanceUpdater(this, latitude, longitude)
            LocationServices.getFusedLocationProviderClient(appInstance).apply {
                this.lastLocation
                    .addOnSuccessListener(SuccessListenerWrapper(distanceHandler)::invoke)
                    .addOnFailureListener(FailureLogger())
            }
        } catch (_: Exception) {}
    }

    companion object {
        @JvmStatic
        fun handleError(viewModel: HomeViewModel, error: ApiResponseError?) {
            error?.let {
                if (it.error?.contains("Unable to resolve host") == true || it.error in ErrorCodes.connectionErrors) {
                    viewModel.setLoading(isLoading = false)
                } else {
                    val userFriendlyMessage = it.userFriendlyMessage ?: ""
                    // The label is written before the flag, so an observer that sees
                    // isErrorDisplayed true already has the message.
                    while (true) {
                        val currentState = viewModel._uiState.value
                        if (viewModel._uiState.compareAndSet(currentState, currentState.copy(errorLabel = userFriendlyMessage))) {
                            break
                        }
                    }
                    while (true) {
                        val currentState = viewModel._uiState.value
                        if (viewModel._uiState.compareAndSet(currentState, currentState.copy(isErrorDisplayed = true))) {
                            break
                        }
                    }
                }
            } ?: run {
                viewModel.setLoading(isLoading = true)
            }
        }
    }
}
