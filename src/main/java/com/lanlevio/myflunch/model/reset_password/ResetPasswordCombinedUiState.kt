/*
 * Pairs the reset-password form state with the error-toast state in one value.
 */
package com.lanlevio.myflunch.model.reset_password

import unnamed.ErrorToastComponentUiState

data class ResetPasswordCombinedUiState(
    val resetPasswordUiState: ResetPasswordUiState,
    val errorToastComponentUiState: ErrorToastComponentUiState,
)
