/*
 * Pairs weak-password form state with error toast state, so both travel as one value.
 */
package com.lanlevio.myflunch.model.weak_password

import unnamed.ErrorToastComponentUiState

data class WeakPasswordCombinedUiState(
    val weakPasswordUiState: WeakPasswordUiState,
    val errorToastComponentUiState: ErrorToastComponentUiState
)
