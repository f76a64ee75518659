/*
 * Immutable password-change form state: three text inputs, error, busy, visibility and navigation
 * flags.
 */
package com.lanlevio.myflunch.model.weak_password

data class WeakPasswordUiState(
    val oldPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val oldPasswordHasError: Boolean = false,
    val isBusy: Boolean = false,
    val isPasswordChanged: Boolean = false,
    val shouldNavigateToHome: Boolean = false,
    val shouldNavigateToCreateFidelity: Boolean = false,
    val isPasswordVisible: Boolean = false,
    val isConfirmVisible: Boolean = false
)
