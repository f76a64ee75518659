package com.lanlevio.myflunch.ui.profile.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.profile.ProfileUiState
import unnamed.AnalyticsTracker2
import unnamed.ApiServiceProvider
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CombinedUiStateFlow
import unnamed.DataFlow
import unnamed.EncryptedSharedPreferences
import unnamed.ErrorToastController
import unnamed.FidelityRepository
import unnamed.MutableStateFlowFactory
import unnamed.ProfileCombinedFlow
import unnamed.ProfileCombiner
import unnamed.ReadOnlyStateFactory
import kotlinx.coroutines.flow.StateFlow
import unnamed.UserAccountRepository

class ProfileViewModel(
    authManager: AuthRepository,
    private val accountManager: UserAccountRepository,
    private val apiServiceManager: ApiServiceProvider,
    private val trackingManager: AnalyticsTracker2,
    private val walletManager: FidelityRepository,
    cacheManager: EncryptedSharedPreferences,
    application: Hilt_MyFlunchApplication,
) : AuthBaseViewModel(
    authManager) {

    /**
     * The pinning flag is read once, at construction, and defaults to true when
     * "PREFS_SSL_PINNING" has never been stored.
     */
    private val uiState = MutableStateFlowFactory.create(
        ProfileUiState(isSslPinningEnabled = cacheManager.getBoolean("PREFS_SSL_PINNING", true))
    )

    val loadingTracker = ErrorToastController()
    val combinedState = run {
        // The combiner and the combined flow are both built from this one array, so they see the
        // same flows in the same order.
        val flows = arrayOf<StateFlow<*>>(uiState, loadingTracker.uiState, ReadOnlyStateFactory.create(accountManager.accountState))
        CombinedUiStateFlow(
            ProfileCombiner(flows),
            ProfileCombinedFlow(arrayOf<DataFlow<*>>(*flows))
        )
    }

}
