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
import unnamed.UserRepository

/**
 * State for one reward's details, fetched by the code passed in the navigation arguments.
 */
@HiltViewModel
class RewardDetailsViewModel @Inject constructor(
    authManager: UserRepository,
    private val fidelityManager: CouponRepository,
    savedStateHandle: SavedStateHandle,
    private val trackingManager: ConsentController,
    @ApplicationContext private val application: Hilt_MyFlunchApplication,

) : AuthBaseViewModel(authManager) {

    val _uiState = MutableStateFlow(FidelityRewardDetailsUiState())

    private val _uiStateFlow = _uiState.asStateFlow()
    val uiStateFlow: StateFlow<FidelityRewardDetailsUiState>
        get() = _uiStateFlow

    private var couponCode: String = ""

    init {

        // A missing "code" argument becomes an empty string, and the fetch still runs with it.
        couponCode = savedStateHandle["code"] ?: ""

        viewModelScope.launch {
            // Property initializers run in declaration order, so rewardItem's "= null" below runs
            // after this block has started the coroutine.
            val reward = fidelityManager.rewardDetails(application, couponCode)
            _uiState.update { uiState -> uiState.copy(rewardItem = reward) }
            rewardItem = reward
        }
    }

    private var rewardItem: RewardItemDetails? = null


    /**
     * A null code is stored as is. clearCode stores an empty string instead.
     */
    fun setCode(code: String?) {
        _uiState.update { uiState -> uiState.copy(rewardCode = code) }
    }


    /**
     * The dialog is hidden only through clearCode, which also resets the code.
     */
    fun setDialogVisible() {
        _uiState.update { uiState -> uiState.copy(isDialogVisible = true) }
    }


    fun setButtonsEnabled(enabled: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(
                isGeneratingCode = enabled
            )
        }
    }

    fun clearCode() {
        _uiState.update { uiState ->
            uiState.copy(
                rewardCode = "",
                isDialogVisible = false,
            )
        }
    }


    fun setActive(success: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(
                isActive = success,
            )
        }
    }


    fun setProcessing(processing: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(
                isProcessing = processing,
            )
        }
    }


    fun setRedeemable(isRedeemable: Boolean) {
        _uiState.update { uiState -> uiState.copy(isRedeemable = isRedeemable) }
    }


    fun setRedeemed(isRedeemed: Boolean) {
        _uiState.update { uiState -> uiState.copy(isRedeemable = isRedeemed) }
    }

}
