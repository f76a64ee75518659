/*
 * Pairs the login screen state with toast state as one value.
 */
package com.lanlevio.myflunch.model.login

import unnamed.ToastComponentUiState

data class LoginCombinedUiState(
    val loginUiState: LoginUiState,
    val toastComponentUiState: ToastComponentUiState
)
