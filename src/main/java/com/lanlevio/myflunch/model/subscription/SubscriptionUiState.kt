/*
 * Immutable state holding channel opt-in flags, a consent flag, request error and loading status,
 * and two dialog-visibility flags.
 */
package com.lanlevio.myflunch.model.subscription

/**
 * With all defaults, every flag starts false.
 */
data class SubscriptionUiState(
    val sms: Boolean = false,
    val smsTraiteur: Boolean = false,
    val newsletter: Boolean = false,
    val emailTraiteur: Boolean = false,
    val mobilePush: Boolean = false,
    val isValiuzAccepted: Boolean = false,
    val isRequestError: Boolean = false,
    val requestError: String = "",
    val isLoading: Boolean = false,
    val shouldShowHandleNotificationDialog: Boolean = false,
    val shouldShowPermissionNotificationDialog: Boolean = false,
)
