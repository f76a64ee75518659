/*
 * Forgotten-password screen state; defaults mean idle, empty email, no error, nothing sent.
 */
package com.lanlevio.myflunch.model.forgottenpassword

data class ForgottenPasswordUiState(
    val isLoading: Boolean = false,
    val email: String = "",
    val forgottenPasswordError: String = "",
    val isForgottenPasswordError: Boolean = false,
    val isEmailSent: Boolean = false
)
