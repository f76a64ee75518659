/*
 * Combines the personal-info edit state with the geolocation, places and error-toast component
 * states into one value.
 */
package com.lanlevio.myflunch.model.edituser

import unnamed.ErrorToastComponentUiState
import unnamed.GeolocationComponentUiState
import unnamed.PlacesComponentUiState

/**
 * As a data class, equality compares all four states, so changing any one gives an unequal
 * instance; change one with copy.
 */
data class EditPersonalInfoCombinedUiState(val editPersonalInfoUiState: EditPersonalInfoUiState,
                                           val geolocationComponentUiState: GeolocationComponentUiState,
                                           val placesComponentUiState: PlacesComponentUiState,
                                           val errorToastComponentUiState: ErrorToastComponentUiState
                                           )
