/*
 * Reset-password form state; defaults mean empty fields, not busy, and no navigation.
 */
package com.lanlevio.myflunch.model.reset_password

data class ResetPasswordUiState(
    val newPassword: String = "",
    val confirmPassword: String = "",
    val isBusy: Boolean = false,
    val shouldNavigateToLogin: Boolean = false
)
