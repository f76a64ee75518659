/*
 * Bundles the restaurant, geolocation, places and error toast UI states into one value. Each field
 * is non-null, so every instance carries all four states together.
 */
package com.lanlevio.myflunch.model.restaurant

import unnamed.ErrorToastComponentUiState
import unnamed.GeolocationComponentUiState
import unnamed.PlacesComponentUiState
import unnamed.RestaurantUiState

data class RestaurantsCombinedUiState(
    val restaurantsUiState: RestaurantUiState,
    val geolocationComponentUiState: GeolocationComponentUiState,
    val placesComponentUiState: PlacesComponentUiState,
    val errorToastComponentUiState: ErrorToastComponentUiState
)
