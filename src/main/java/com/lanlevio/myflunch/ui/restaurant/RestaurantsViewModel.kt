package com.lanlevio.myflunch.ui.restaurant

import android.annotation.SuppressLint
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CombinedUiStateFlow
import unnamed.DataFlow
import unnamed.EncryptedSharedPreferences
import unnamed.ErrorToastController
import unnamed.JobHandle
import androidx.lifecycle.LifecycleOwner
import unnamed.LocationObserver
import unnamed.LocationProvider
import unnamed.MutableStateFlowFactory
import unnamed.PlacesSearchManager
import unnamed.ReadOnlyStateFactory
import unnamed.RestaurantRepository
import unnamed.RestaurantUiState
import unnamed.RestaurantsCombinedUiStateFactory
import unnamed.RestaurantsCombinedUiStateFlow
import unnamed.RestaurantsLoadAction
import kotlinx.coroutines.flow.StateFlow
import unnamed.UserAccountRepository
import unnamed.getCoroutineScope
import unnamed.launchWithDefaults
import unnamed.update

@SuppressLint("StaticFieldLeak")
class RestaurantsViewModel(
    accountManager: UserAccountRepository,
    authManager: AuthRepository,
    cacheManager: EncryptedSharedPreferences,
    private val restaurantManager: RestaurantRepository,
    private val application: Hilt_MyFlunchApplication,
) : AuthBaseViewModel(
    authManager), LocationObserver {

    private val accountManager: UserAccountRepository = accountManager
    private val uiState = MutableStateFlowFactory.create(RestaurantUiState())
    val restaurantsState = ReadOnlyStateFactory.create(restaurantManager.selectedRestaurantState)

    /**
     * Both components receive the application context and this model's coroutine scope, and they
     * report back through these method references.
     */
    private val geolocationComponent = LocationProvider(application, cacheManager, getCoroutineScope(this), this::onGeolocationComponentStatusChanged)

    private val placeSearchComponent = PlacesSearchManager(application, getCoroutineScope(this), this::onPlaceSearchInputChanged, this::onSelectedPlacePositionChanged)

    /**
     * This is set to true only in onStart, when no user location is known after the fetch.
     */
    private var initialLoadDone = false
    private var locationJob: JobHandle? = null

    val loadingTracker = ErrorToastController()
    val combinedState = run {
        val flows = arrayOf<StateFlow<*>>(uiState, geolocationComponent.statusFlow, placeSearchComponent.stateFlow, loadingTracker.uiState)
        CombinedUiStateFlow(
            RestaurantsCombinedUiStateFactory(flows),
            RestaurantsCombinedUiStateFlow(arrayOf<DataFlow<*>>(*flows))
        )
    }

    init {
        // The first load is launched at creation, before any user location has been fetched.
        getCoroutineScope(this).launchWithDefaults(block = RestaurantsLoadAction(this, null))
    }

    fun updateRestaurants(restaurants: List<RestaurantInfos>) {
        uiState.update { it.copy(restaurantResults = restaurants) }
    }

    fun selectRestaurant(restaurant: RestaurantInfos?) {
        uiState.update { it.copy(restaurantSelected = restaurant) }
        // The search is cleared with an empty string. That cannot deselect the restaurant again,
        // because onPlaceSearchInputChanged only deselects on non-empty input.
        if (restaurant != null) placeSearchComponent.search("")
    }

    fun setLoading(loading: Boolean) {
        uiState.update { it.copy(isLoading = loading) }
    }

    // Without a known user location, the initial load is considered done
    override fun onStart(owner: LifecycleOwner) {
        getCoroutineScope(this).launchWithDefaults {
            fetchUserLocation()
            // This reads the state after the fetch, so a location set earlier by a picked place
            // also counts as known.
            if (uiState.value.userLocation == null) initialLoadDone = true
        }
    }

    private fun onGeolocationComponentStatusChanged(status: GeolocationComponentStatus) {
        // The status value is ignored; any status change triggers a fresh read of the last
        // location.
        getCoroutineScope(this).launchWithDefaults {
            fetchUserLocation()
        }
    }

    private fun onPlaceSearchInputChanged(input: String) {
        // Typing a search drops the selected restaurant, while empty input leaves it selected.
        if (input.isNotEmpty()) selectRestaurant(null)
    }

    private fun onSelectedPlacePositionChanged(position: LatLng) {
        // A picked place replaces the user location and then triggers a reload.
        uiState.update { currentState -> currentState.copy(userLocation = position) }
        getCoroutineScope(this).launchWithDefaults(block = RestaurantsLoadAction(this, null))
    }

    private suspend fun fetchUserLocation() {
        val location = geolocationComponent.lastLocation()
        // When lastLocation returns null, the state and the results are left unchanged.
        location?.let {
            it.toString()
            uiState.update { currentState -> currentState.copy(userLocation = it) }
            // Every non-null location launches its own load.
            getCoroutineScope(this).launchWithDefaults(block = RestaurantsLoadAction(this, null))
        }
    }

}
