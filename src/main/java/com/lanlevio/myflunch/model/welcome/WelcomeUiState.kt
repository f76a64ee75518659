package com.lanlevio.myflunch.model.welcome

/**
 * Every field has a default, so WelcomeUiState() is the idle state with nothing loading, shown or
 * pending. The flags are independent booleans, and nothing in this type stops several dialogs or
 * navigations being true at once.
 */
data class WelcomeUiState (

    // True if the screen is busy
    val isLoading: Boolean = false,

    // The dialog title for the current version of the app
    val versionDialogTitle: String = "",

    // The dialog content for the current version of the app
    val versionDialogContent: String = "",

    // True if the current app version dialog is displayed
    val isVersionDialogDisplayed: Boolean = false,

    // True if the notification request dialog is displayed
    val isNotificationsDialogDisplayed: Boolean = false,

    // True if should navigate to creation account screen
    val shouldNavigateToCreateAccount: Boolean = false,

    // True if should navigate to forgotten password screen
    val shouldNavigateToForgottenPassword: Boolean = false,

    // True if should show the dialog when notification permission has already been denied
    val shouldShowHandleNotificationDialog: Boolean = false,

    // True if should show the OS dialog for notification permission
    val shouldShowPermissionNotificationDialog: Boolean = false

)
