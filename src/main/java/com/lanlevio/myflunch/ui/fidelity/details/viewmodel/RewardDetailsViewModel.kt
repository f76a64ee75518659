/*
 * Holds the reward details screen state and the reward code taken from the navigation arguments.
 * init reads "code" and then runs RewardDetailsLoader on viewModelScope, handing it this view
 * model. redeemReward hides the confirmation dialog and launches RedeemRewardCoroutine with the
 * same view model. Each setter writes a single field of the state: the toast label and flag,
 * loading, the confirmation dialog, purchase processing, or the two redirect flags.
 */
package com.lanlevio.myflunch.ui.fidelity.details.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.fidelity.details.FidelityRewardDetailsUiState
import com.lanlevio.myflunch.model.fidelity.rewards.RewardItemDetails
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AuthBaseViewModel
import unnamed.ConsentController
import unnamed.CouponRepository
import unnamed.RedeemRewardCoroutine
import unnamed.RewardDetailsLoader
import unnamed.UserRepository

@HiltViewModel
class RewardDetailsViewModel @Inject constructor(
    authManager: UserRepository,
    internal val fidelityManager: CouponRepository,
    savedStateHandle: SavedStateHandle,
    internal val trackingManager: ConsentController,
    @ApplicationContext internal val application: Hilt_MyFlunchApplication,

) : AuthBaseViewModel(authManager) {

    val _uiState = MutableStateFlow(FidelityRewardDetailsUiState())

    private val _uiStateFlow = _uiState.asStateFlow()
    val uiStateFlow: StateFlow<FidelityRewardDetailsUiState>
        get() = _uiStateFlow

    internal var couponCode: String = ""

    internal var couponItem: RewardItemDetails? = null

    init {

        // A missing "code" argument leaves couponCode as an empty string rather than null.
        couponCode = savedStateHandle["code"] ?: ""

        viewModelScope.launch {
            RewardDetailsLoader(this@RewardDetailsViewModel).load()
            rewardItem = couponItem
        }
    }

    /**
     * Has no storage of its own: reads and writes go straight to couponItem.
     */
    internal var rewardItem: RewardItemDetails?
        get() = couponItem
        set(value) { couponItem = value }


    fun setCode(code: String?) {
        // Stores the value as the error toast label, with null mapped to an empty string.
        // setDialogVisible then shows it.
        _uiState.update { uiState -> uiState.copy(errorToastLabel = code ?: "") }
    }


    /**
     * Only raises the toast flag; the label must already be set through setCode.
     */
    fun setDialogVisible() {
        _uiState.update { uiState -> uiState.copy(isErrorToastDisplayed = true) }
    }


    fun setLoading(loading: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(
                isLoading = loading
            )
        }
    }

    /**
     * Resets the label and the flag together, so a dismissed toast leaves no stale text behind.
     */
    fun clearCode() {
        _uiState.update { uiState ->
            uiState.copy(
                errorToastLabel = "",
                isErrorToastDisplayed = false,
            )
        }
    }


    /**
     * Controls the confirmation dialog's visibility; redeemReward passes false.
     */
    fun setActive(success: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(
                isConfirmationDialogVisible = success,
            )
        }
    }


    fun setProcessing(processing: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(
                isPurchaseProcessing = processing,
            )
        }
    }


    /**
     * Stores the flag in shouldRedirectToCouponList.
     */
    fun setRedeemable(isRedeemable: Boolean) {
        _uiState.update { uiState -> uiState.copy(shouldRedirectToCouponList = isRedeemable) }
    }


    /**
     * Stores the flag in shouldRedirectToQrCode.
     */
    fun setRedeemed(isRedeemed: Boolean) {
        _uiState.update { uiState -> uiState.copy(shouldRedirectToQrCode = isRedeemed) }
    }

    // The confirm dialog's "get": the reward is bought through RedeemRewardCoroutine.
    fun redeemReward() {
        // The dialog is hidden synchronously, before the purchase coroutine is launched.
        setActive(false)
        viewModelScope.launch { RedeemRewardCoroutine(this@RewardDetailsViewModel).run() }
    }

}
