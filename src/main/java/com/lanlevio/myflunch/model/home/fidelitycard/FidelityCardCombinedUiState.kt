/*
 * Bundles fidelity card state with error toast state as one value; neither property has a default.
 */
package com.lanlevio.myflunch.model.home.fidelitycard

import unnamed.ErrorToastComponentUiState

data class FidelityCardCombinedUiState (
    val fidelityCardUiState: FidelityCardUiState,
    val errorToastComponentUiState: ErrorToastComponentUiState
)
