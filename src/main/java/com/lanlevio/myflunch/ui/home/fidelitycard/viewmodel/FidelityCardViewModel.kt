package com.lanlevio.myflunch.ui.home.fidelitycard.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.home.fidelitycard.FidelityCardUiState
import java.lang.ref.WeakReference
import dev.Flunch1.R
import androidx.lifecycle.viewModelScope
import com.lanlevio.myflunch.model.home.fidelitycard.FidelityCardCombinedUiState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.bpaas.bpaassdk.common.domain.model.BaseError
import net.bpaas.bpaassdk.common.domain.model.OpenWebBrowser
import unnamed.AccountStore
import unnamed.AuthBaseViewModel
import unnamed.CombinedUiStateFlow
import unnamed.ErrorToastComponentUiState
import unnamed.ErrorToastController
import unnamed.WalletManager
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AuthRepository

class FidelityCardViewModel(
    authManager: AuthRepository,
    private val accountManager: AccountStore,
    private val walletManager: WalletManager,
    private val application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager) {

    private val holder = accountManager.fidelityCardNumber
    val cardDataHolder = ErrorToastController()

    /**
     * The shown number and the QR code input are both taken from the account's fidelity card
     * number once, when the view model is built. Nothing in this class updates this state
     * afterwards.
     */
    private val _uiState = MutableStateFlow(FidelityCardUiState(fidelityCardNumber = accountManager.fidelityCardNumber, formattedFidelityCardNumber = holder.toCharArray().asList().chunked(4).joinToString(" ") { it.joinToString("") }))

    // The current value and the updates are both derived from the same pair of flows
    val combinedState = run {
        // The same array feeds both the value getter and the update flow, so the current value and
        // the emitted updates combine the same sources in the same order.
        val flows = arrayOf<StateFlow<*>>(_uiState, cardDataHolder.uiState)
        CombinedUiStateFlow(
            { FidelityCardCombinedUiState(flows[0].value as FidelityCardUiState, flows[1].value as ErrorToastComponentUiState) },
            combine(*flows) { FidelityCardCombinedUiState(it[0] as FidelityCardUiState, it[1] as ErrorToastComponentUiState) },
        )
    }

    // "BP" once the wallet SDK has answered with a link for the browser.
    var isSendingRequired: String? = null

    init {
        WeakReference(application)
    }

    /**
     * The wallet button: sends the account's WalletData to the wallet SDK; the link that comes back
     * becomes the state's walletUrl, which the screen then opens.
     */
    fun handleWallet() {
        val data = walletManager.walletData(accountManager.currentAccount)
        if (data == null) {
            cardDataHolder.showError(application.getString(R.string.screen_wallet_unavailable_error_label))
            return
        }
        viewModelScope.launch {
            when (val result = walletManager.requestWallet(data)) {
                is OpenWebBrowser -> {
                    isSendingRequired = "BP"
                    _uiState.update { it.copy(walletUrl = result.url) }
                }
                is BaseError -> displayToast(result)
            }
        }
    }

    /**
     * Hands the pending wallet link to the screen to open, once.
     */
    suspend fun handleWalletMission(): Any {
        val url = _uiState.value.walletUrl
        _uiState.update { it.copy(walletUrl = "") }
        isSendingRequired = null
        return OpenWebBrowser(url)
    }

    fun displayToast(error: BaseError) {
        cardDataHolder.showError(application.getString(R.string.screen_wallet_unavailable_error_label))
    }
}
