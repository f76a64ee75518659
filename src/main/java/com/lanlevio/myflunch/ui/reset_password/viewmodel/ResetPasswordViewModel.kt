/*
 * Keeps the reset-password form state (new password, confirmation, busy flag and navigation to
 * login) and the reset token from the navigation arguments, URL-encoded. combinedState merges
 * uiState with the toast controller's state. Its live stream comes from combine, which rebuilds
 * the combiner snapshot each time either source emits.
 */
package com.lanlevio.myflunch.ui.reset_password.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.reset_password.ResetPasswordUiState
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import unnamed.AnalyticsTracker
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CombinedUiStateFlow
import unnamed.ErrorToastController
import unnamed.FavoriteRouteResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import unnamed.ResetPasswordStateCombiner
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow
import unnamed.StringUtils
import unnamed.UserAccountRepository
import kotlinx.coroutines.flow.update

class ResetPasswordViewModel(
    authManager: AuthRepository,
    val accountManager: UserAccountRepository,
    deeplinkNavigationManager: FavoriteRouteResolver,
    val trackingManager: AnalyticsTracker,
    application: Hilt_MyFlunchApplication,
    savedStateHandle: SavedStateHandle
) : AuthBaseViewModel(
    authManager) {

    val uiState = MutableStateFlow(ResetPasswordUiState())

    val loadingTracker = ErrorToastController()
    val combinedState = run {
        val flows = arrayOf<StateFlow<*>>(uiState, loadingTracker.uiState)
        CombinedUiStateFlow(
            ResetPasswordStateCombiner(flows),
            combine(*flows) { ResetPasswordStateCombiner(flows)() }
        )
    }

    fun setLoadingState(model: ResetPasswordViewModel, loading: Boolean) {
        model.uiState.update { it.copy(isBusy = loading) }
    }
    // Token codé
    val encodedToken: String = run {
        // A missing "token" argument becomes an empty string, and every "p=" is removed, so
        // "p=abc" becomes "abc".
        val token = StringUtils.replace(savedStateHandle.get<String>("token").orEmpty(), "p=", "")
        try {
            // Form encoding turns "a b+c" into "a+b%2Bc".
            URLEncoder.encode(token, StandardCharsets.UTF_8.toString())
        } catch (e: Exception) {
            e.message
            // Properties initialize in declaration order, so loadingTracker must stay above this
            // block. On failure the token is empty.
            loadingTracker.showErrorToast()
            ""
        }
    }

    fun updateNewPassword(password: String) = uiState.update { it.copy(newPassword = password) }

    fun updateConfirmPassword(password: String) = uiState.update { it.copy(confirmPassword = password) }

    fun updateNavigateToLogin(navigate: Boolean) = uiState.update { it.copy(shouldNavigateToLogin = navigate) }
}
