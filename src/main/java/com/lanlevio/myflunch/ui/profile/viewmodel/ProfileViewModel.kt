/*
 * Holds the profile screen's state and handles its actions: logout, the SSL pinning toggle, the
 * wallet link and cookie consent. The screen's own fields live in uiState, which starts with the
 * stored pinning flag. combinedState merges uiState with the error toast state and the account
 * state, so the screen reads a single stream. One-shot events such as navigating to login or
 * opening a wallet URL are set in uiState, and the screen clears them through
 * loginNavigationHandled and walletUrlOpened once it has acted.
 */
package com.lanlevio.myflunch.ui.profile.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.lanlevio.brookies.Brookies
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.profile.ProfileUiState
import dev.Flunch1.R
import net.bpaas.bpaassdk.common.domain.model.BaseError
import net.bpaas.bpaassdk.common.domain.model.OpenWebBrowser
import unnamed.AnalyticsTracker
import unnamed.ApiServiceProvider
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CombinedUiStateFlow
import kotlinx.coroutines.flow.Flow
import unnamed.EncryptedSharedPreferences
import unnamed.ErrorToastController
import unnamed.WalletManager
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ProfileCombinedFlow
import unnamed.ProfileCombiner
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ConsentChangeListener
import unnamed.LogoutLambda
import unnamed.SslPinningToggleAction
import kotlinx.coroutines.flow.StateFlow
import unnamed.UserAccountRepository

class ProfileViewModel(
    authManager: AuthRepository,
    val accountManager: UserAccountRepository,
    val apiServiceManager: ApiServiceProvider,
    val trackingManager: AnalyticsTracker,
    private val walletManager: WalletManager,
    cacheManager: EncryptedSharedPreferences,
    private val application: Hilt_MyFlunchApplication,
) : AuthBaseViewModel(
    authManager) {

    /**
     * The pinning flag is read from preferences only here, at construction, and is true when
     * nothing is stored under the key.
     */
    val uiState = MutableStateFlow(
        ProfileUiState(isSslPinningEnabled = cacheManager.getBoolean("PREFS_SSL_PINNING", true))
    )

    val loadingTracker = ErrorToastController()
    val combinedState = run {
        // The same array instance feeds both the snapshot combiner and the stream, so both are
        // built from these three sources in this order.
        val flows = arrayOf<StateFlow<*>>(uiState, loadingTracker.uiState, accountManager.getAccountState().asStateFlow())
        CombinedUiStateFlow(
            ProfileCombiner(flows),
            ProfileCombinedFlow(arrayOf<Flow<*>>(*flows))
        )
    }

    // The header's logout runs through LogoutLambda.
    fun logout() {
        viewModelScope.launch { LogoutLambda(this@ProfileViewModel)() }
    }

    fun loginNavigationHandled() = uiState.update { it.copy(shouldNavigateToLogin = false) }

    /**
     * Resetting to an empty string marks the link as used, so the screen does not open it a second
     * time.
     */
    fun walletUrlOpened() = uiState.update { it.copy(walletUrl = "") }

    fun sslPinningToggleRequested() = SslPinningToggleAction(this)()

    // The wallet button, as on the fidelity card (FidelityCardViewModel.handleWallet): the link the
    // wallet SDK answers with becomes the state's walletUrl, which the screen opens.
    fun walletRequested() {
        val data = walletManager.walletData(accountManager.currentAccount)
        // When there is no wallet data for the current account, no request is sent, and the user
        // gets the same message as for a failed request.
        if (data == null) {
            loadingTracker.showError(application.getString(R.string.screen_wallet_unavailable_error_label))
            return
        }
        viewModelScope.launch {
            // Only these two result types are handled, and any other result leaves the state
            // unchanged.
            when (val result = walletManager.requestWallet(data)) {
                is OpenWebBrowser -> uiState.update { it.copy(walletUrl = result.url) }
                is BaseError -> loadingTracker.showError(application.getString(R.string.screen_wallet_unavailable_error_label))
            }
        }
    }

    // Opens the consent module's details page; a changed choice reaches the tracking consents.
    fun cookiesRequested(activity: Activity) {
        // The listener is set before the page is shown, so a choice made on that page reaches the
        // tracker.
        Brookies.getInstance(activity).setListener(ConsentChangeListener(trackingManager))
        Brookies.getInstance(activity).display(true)
    }

}
