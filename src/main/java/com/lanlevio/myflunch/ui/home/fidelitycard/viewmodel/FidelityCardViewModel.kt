package com.lanlevio.myflunch.ui.home.fidelitycard.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.home.fidelitycard.FidelityCardUiState
import java.lang.ref.WeakReference
import kotlin.collections.a
import unnamed.AccountStore
import unnamed.AuthBaseViewModel
import unnamed.CombinedFlow
import unnamed.CombinedUiStateFlow
import unnamed.CombinedValueGetter
import unnamed.ErrorMessageChannel
import unnamed.FidelityRepository
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.UserRepository
import unnamed.ValueFlow

class FidelityCardViewModel(
    authManager: UserRepository,
    private val accountManager: AccountStore,
    private val walletManager: FidelityRepository,
    application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager) {

    private val holder = accountManager.fidelityCardNumber
    private val cardDataHolder = ErrorMessageChannel()

    /**
     * The shown number and the QR code input are both taken from the account's fidelity card
     * number once, when the view model is built. Nothing in this class updates this state
     * afterwards.
     */
    private val _uiState = MutableStateFlow(FidelityCardUiState(cardNumber = accountManager.fidelityCardNumber, qrCodeNumber = a.F(holder.toCharArray())))

    // The current value and the updates are both derived from the same pair of flows
    val uiState = run {
        // The same array feeds both the value getter and the update flow, so the current value and
        // the emitted updates combine the same sources in the same order.
        val flows = arrayOf<ValueFlow<*>>(_uiState, cardDataHolder.uiState)
        CombinedUiStateFlow(CombinedValueGetter(flows), CombinedFlow(*flows))
    }

    init {
        WeakReference(application)
    }
}
