/*
 * Groups four UI states, the account form plus the geolocation, places and error-toast component
 * states, into one data class so they travel as a single value.
 */
package com.lanlevio.myflunch.model.createaccount

import unnamed.ErrorToastComponentUiState
import unnamed.GeolocationComponentUiState
import unnamed.PlacesComponentUiState

data class CreateAccountCombinedUiState(
    val createAccountUiState: CreateAccountUiState,
    val geolocationComponentUiState: GeolocationComponentUiState,
    val placesComponentUiState: PlacesComponentUiState,
    val errorToastComponentUiState: ErrorToastComponentUiState,
)
