/*
 * Profile screen state; the SSL pinning flag has no default, so every construction must supply it.
 */
package com.lanlevio.myflunch.model.profile

data class ProfileUiState(
    val shouldNavigateToLogin: Boolean = false,
    val walletUrl: String = "",
    val isSslPinningEnabled: Boolean
)
