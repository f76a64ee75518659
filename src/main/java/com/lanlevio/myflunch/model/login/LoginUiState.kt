/*
 * Holds the immutable state of the login screen: typed credentials, per-field error flags and
 * labels, loading, version and notification dialog visibility, and navigation requests.
 */
package com.lanlevio.myflunch.model.login

/**
 * Every property has a default, so LoginUiState() starts with empty fields, no errors, no dialogs,
 * no navigation, and the Welcome status.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val versionDialogTitle: String = "",
    val versionDialogContent: String = "",
    val isVersionDialogDisplayed: Boolean = false,
    val isNotificationsDialogDisplayed: Boolean = false,
    val status: LoginStatus = LoginStatus.Welcome,
    val isPasswordError: Boolean = false,
    val passwordErrorLabel: String? = null,
    val shouldNavigateToCreateAccount: Boolean = false,
    val shouldNavigateToCreateFidelity: Boolean = false,
    val shouldNavigateToHome: Boolean = false,
    val shouldNavigateToForgottenPassword: Boolean = false,
    val emailErrorLabel: String? = null,
    val isEmailError: Boolean = false,
    val shouldShowHandleNotificationDialog: Boolean = false,
    val shouldShowPermissionNotificationDialog: Boolean = false,
    val shouldNavigateToWeakPassword: Boolean = false
)
