/*
 * Drives the restaurant map screen. The result list, the selected restaurant, the user position
 * and the bottom sheet flag live in uiState. A location provider and a place search manager report
 * into this state through callbacks passed to them at construction. combinedState merges uiState,
 * the provider status, the search state and the toast state. Restaurant loads go through
 * RestaurantsLoadAction at init, when a searched place is picked and when a last known location is
 * found. As a DefaultLifecycleObserver, it must be added to the screen's lifecycle for onStart to
 * fetch the location.
 */
package com.lanlevio.myflunch.ui.restaurant

import android.annotation.SuppressLint
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CombinedUiStateFlow
import kotlinx.coroutines.flow.Flow
import unnamed.EncryptedSharedPreferences
import unnamed.ErrorToastController
import kotlinx.coroutines.Job
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import unnamed.LocationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.PlacesSearchManager
import kotlinx.coroutines.flow.asStateFlow
import unnamed.RestaurantRepository
import unnamed.RestaurantUiState
import unnamed.RestaurantsCombinedUiStateFactory
import unnamed.RestaurantsCombinedUiStateFlow
import unnamed.RestaurantsLoadAction
import unnamed.RestaurantFavoriteAction
import unnamed.locationReadyCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import unnamed.UserAccountRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

@SuppressLint("StaticFieldLeak")
class RestaurantsViewModel(
    val accountManager: UserAccountRepository,
    authManager: AuthRepository,
    cacheManager: EncryptedSharedPreferences,
    val restaurantManager: RestaurantRepository,
    val application: Hilt_MyFlunchApplication,
) : AuthBaseViewModel(
    authManager), DefaultLifecycleObserver {

    private val uiState = MutableStateFlow(RestaurantUiState())
    /**
     * Code in the same module reaches the mutable flow through this getter, while the field itself
     * stays private.
     */
    internal val _uiState get() = uiState
    val restaurantsState = restaurantManager.selectedRestaurantState.asStateFlow()

    /**
     * The provider receives viewModelScope and the status callback. Its statusFlow is read at the
     * merge below, so it must be declared above it.
     */
    val geolocationComponent = LocationProvider(application, cacheManager, viewModelScope, this::onGeolocationComponentStatusChanged)

    val placeSearchComponent = PlacesSearchManager(application, viewModelScope, this::onPlaceSearchInputChanged, this::onSelectedPlacePositionChanged)

    /**
     * onStart sets this to true when no user location is known after the fetch.
     */
    internal var initialLoadDone = false
    private var locationJob: Job? = null

    val loadingTracker = ErrorToastController()
    val combinedState = run {
        val flows = arrayOf<StateFlow<*>>(uiState, geolocationComponent.statusFlow, placeSearchComponent.stateFlow, loadingTracker.uiState)
        CombinedUiStateFlow(
            RestaurantsCombinedUiStateFactory(flows),
            RestaurantsCombinedUiStateFlow(arrayOf<Flow<*>>(*flows))
        )
    }

    init {
        // The first load starts with a null argument, before any location is known.
        viewModelScope.launch(block = RestaurantsLoadAction(this, null))
    }

    fun updateRestaurants(restaurants: List<RestaurantInfos>) {
        uiState.update { it.copy(restaurantResults = restaurants) }
    }

    fun selectRestaurant(restaurant: RestaurantInfos?) {
        uiState.update { it.copy(restaurantSelected = restaurant) }
        // Choosing a restaurant clears the place search. If the manager reports this empty input
        // back, onPlaceSearchInputChanged ignores it, so the selection stays.
        if (restaurant != null) placeSearchComponent.search("")
    }

    // The screen's names for the place search and the sheet's visibility.
    val placesSearch get() = placeSearchComponent

    fun updateIsBottomSheetDisplayed(displayed: Boolean) {
        uiState.update { it.copy(isBottomDisplayed = displayed) }
    }

    // Marks a restaurant as favourite through RestaurantFavoriteAction.
    fun requestUpdateFavoriteRestaurant(restaurant: RestaurantInfos?) {
        RestaurantFavoriteAction(1, this, RestaurantsViewModel::class.java, "requestUpdateFavoriteRestaurant", "requestUpdateFavoriteRestaurant(Lcom/lanlevio/myflunch/model/restaurant/query/RestaurantInfos;)V", 0)
            .invoke(restaurant)
    }

    fun setLoading(loading: Boolean) {
        uiState.update { it.copy(isLoading = loading) }
    }

    // Without a known user location, the initial load is considered done
    override fun onStart(owner: LifecycleOwner) {
        viewModelScope.launch {
            fetchUserLocation()
            // fetchUserLocation updates userLocation before it returns, so this check sees the
            // result. A position already set by a place pick also counts as known.
            if (uiState.value.userLocation == null) initialLoadDone = true
        }
    }

    private fun onGeolocationComponentStatusChanged(status: Unit) {
        // The provider's current status goes to locationReadyCheck, which reads the last location
        // once geolocation is ready after a start without one. It is posted to the main loop, so
        // it never runs inside the construction of geolocationComponent, whose first status
        // reaches here at once.
        viewModelScope.launch(Dispatchers.Main) {
            locationReadyCheck(this@RestaurantsViewModel, geolocationComponent.statusFlow.value.status)
        }
    }

    private fun onPlaceSearchInputChanged(input: String) {
        // A non-empty query drops the current selection, so only one of search or selection is
        // active at a time.
        if (input.isNotEmpty()) selectRestaurant(null)
    }

    private fun onSelectedPlacePositionChanged(position: LatLng) {
        // A picked place replaces the user position, and the results are then reloaded around it.
        uiState.update { currentState -> currentState.copy(userLocation = position) }
        viewModelScope.launch(block = RestaurantsLoadAction(this, null))
    }

    internal suspend fun fetchUserLocation() {
        // A null location leaves the state unchanged and starts no load.
        val location = geolocationComponent.getLastLocation()
        location?.let {
            it.toString()
            uiState.update { currentState -> currentState.copy(userLocation = it) }
            // The load is launched, not awaited, so this method returns before the load finishes.
            viewModelScope.launch(block = RestaurantsLoadAction(this, null))
        }
    }

}
