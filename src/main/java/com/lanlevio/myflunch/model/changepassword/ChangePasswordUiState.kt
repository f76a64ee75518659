package com.lanlevio.myflunch.model.changepassword

/**
 * UI state for the change password screen.
 * Contains all the data needed to render the screen.
 */
data class ChangePasswordUiState(
    val oldPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val oldPasswordHasError: Boolean = false,
    val isLoading: Boolean = false,
    val isPasswordChanged: Boolean = false,
    val isCameFromMFA: Boolean = false
)
