/*
 * Holds the restaurant details screen state in a StateFlow and starts loading it as soon as the
 * view model is created. The loader and the favourite job each receive the view model itself, so
 * they work against the same state and injected managers. restaurant exposes the restaurant
 * manager's selectedRestaurantState read-only, next to uiState. requestUpdateFavoriteRestaurant
 * takes the restaurant currently in uiState and passes it to AddFavoriteRestaurantJob in its own
 * coroutine.
 */
package com.lanlevio.myflunch.ui.restaurant.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AuthBaseViewModel
import unnamed.AddFavoriteRestaurantJob
import unnamed.AuthManager
import com.lanlevio.myflunch.model.restaurant.FavoriteRestaurantBody
import unnamed.RestaurantDetailsLoader
import unnamed.RestaurantDetailsUiState
import unnamed.RestaurantManager
import unnamed.TrackingEventManager
import unnamed.UserAccountManager

@HiltViewModel
class RestaurantDetailsViewModel @Inject constructor(
    authManager: AuthManager,
    savedStateHandle: SavedStateHandle,
    val restaurantManager: RestaurantManager,
    val accountManager: UserAccountManager,
    val trackingManager: TrackingEventManager
) : AuthBaseViewModel(authManager){

    /**
     * Screen-local state: the restaurant shown, loaded by RestaurantDetailsLoader, with its
     * commodities and slider. The favourite restaurant lives in the shared manager.
     */
    private val _uiState = MutableStateFlow(RestaurantDetailsUiState())
    val uiState: StateFlow<RestaurantDetailsUiState> = _uiState.asStateFlow()
    /**
     * Returns the same MutableStateFlow that uiState exposes read-only, which gives
     * module-internal code write access to the screen state.
     */
    internal val mutableUiState get() = _uiState

    val restaurant = restaurantManager.selectedRestaurantState.asStateFlow()

    init {
        val idRestaurantStr: String? = savedStateHandle["restaurantid"]
        // A missing argument falls back to an empty string, so the loader always gets a non-null
        // referrer.
        val referrer: String = savedStateHandle.get<String>("restaurantref") ?: ""
        // Loading runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            RestaurantDetailsLoader(this@RestaurantDetailsViewModel, referrer).load()
        }
    }

    fun setErrorDisplayed(errorDisplayed:Boolean) {
        _uiState.update {
            it.copy(errorDisplayed = errorDisplayed)
        }
    }
    fun setLoading(loading:Boolean) {
        _uiState.update {
            it.copy(isLoading = loading)
        }
    }

    // The favourite button of the card: the shown restaurant becomes the favourite through
    // AddFavoriteRestaurantJob.
    fun requestUpdateFavoriteRestaurant() {
        // The restaurant is read before the coroutine starts and may be null; the job then gets a
        // null reference, a null restaurant and a body built from a null reference.
        val restaurant = _uiState.value.restaurant
        viewModelScope.launch {
            AddFavoriteRestaurantJob(this@RestaurantDetailsViewModel, restaurant?.reference(), restaurant, FavoriteRestaurantBody(restaurant?.reference())).addFavorite()
        }
    }
}
