/*
 * Keeps the fidelity card creation screen in one MutableStateFlow and exposes it read-only through
 * uiStateFlow. Each setter replaces one or two fields inside update, so every change is applied to
 * the latest state. The physical and virtual card setters clear each other, so at most one of
 * those choices stays selected. submitFidelity ends the flow: it fetches the user account and
 * either shows an error toast, posting a maintenance event for server outages, or refreshes the
 * card image and moves to the Success step.
 */
package com.lanlevio.myflunch.ui.createfidelity.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.createfidelity.CreateFidelityStep
import com.lanlevio.myflunch.model.createfidelity.CreateFidelityUiState
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.AccountStore
import unnamed.ApiException
import unnamed.AuthBaseViewModel
import unnamed.BatchSdk
import unnamed.CacheManager
import unnamed.MaintenanceEvent
import unnamed.UserRepository

@HiltViewModel
class CreateFidelityViewModel @Inject constructor(
    authManager: UserRepository,
    internal val accountManager: AccountStore,
    internal val cacheManager: CacheManager,
    internal val application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager) {

    /**
     * The single source of state for the screen; every setter below copies it through update
     * rather than assigning value.
     */
    val _uiState = MutableStateFlow(CreateFidelityUiState())

    private val _uiStateFlow = _uiState.asStateFlow()
    val uiStateFlow: StateFlow<CreateFidelityUiState>
        get() = _uiStateFlow

    var busy = false

    fun setLoading(loading: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isBusy = loading)
        }
    }

    fun setErrorMessage(message: String) {
        _uiState.update { currentState ->
            currentState.copy(
                errorToastLabel = message,
                isErrorToastDisplayed = true
            )
        }
    }

    /**
     * Writes the text into cardCodeError, the card code error label, not into the card code;
     * setCardCode clears it again.
     */
    fun setInputText(text: String) {
        _uiState.update { currentState ->
            currentState.copy(cardCodeError = text)
        }
    }

    fun setTermsAccepted(accepted: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isCguAccepted = accepted)
        }
    }

    // The fidelity state has no newsletter field: the choice is kept here.
    var newsletterOptIn = false
        private set

    fun setNewsletterOptIn(optIn: Boolean) {
        newsletterOptIn = optIn
    }

    fun setCurrentStep(newStep: CreateFidelityStep) {
        _uiState.update { currentState ->
            currentState.copy(currentStep = newStep)
        }
    }

    fun setPhysicalCardChoice(physicalCardChoiceSelected: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isPhysicalCardChoiceSelected = physicalCardChoiceSelected)
        }
        // Reads the state after the update. Selecting physical while virtual is set clears
        // virtual, and the call ends there because setVirtualCardChoice(false) fails its own
        // condition and does not call back.
        if(physicalCardChoiceSelected && uiStateFlow.value.isVirtualCardChoiceSelected){
            setVirtualCardChoice(false)
        }
    }
    fun setVirtualCardChoice(virtualCardChoiceSelected: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isVirtualCardChoiceSelected = virtualCardChoiceSelected)
        }
        // Mirror of the rule above: selecting virtual clears physical, and passing false never
        // touches the other choice.
        if(virtualCardChoiceSelected && uiStateFlow.value.isPhysicalCardChoiceSelected){
            setPhysicalCardChoice(false)
        }

    }
    /**
     * Stores the flag in isValidCardCode.
     */
    fun setSaveCard(saveCard: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isValidCardCode = saveCard)
        }
    }
    /**
     * Stores the flag in isScanViewDisplayed, which controls whether the scan view shows.
     */
    fun setRegistrationEnabled(registrationEnabled: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isScanViewDisplayed = registrationEnabled)
        }
    }

    fun updateIsWebViewVisible(isWebViewVisible: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(isWebViewVisible = isWebViewVisible)
        }
    }

    fun updateCurrentWebViewUrl(currentWebViewUrl: String) {
        _uiState.update { currentState ->
            currentState.copy(currentWebViewUrl = currentWebViewUrl)
        }
    }

    /**
     * A new code also blanks cardCodeError, so an earlier error is not left on screen for the
     * edited code.
     */
    fun setCardCode(cardCode: String) {
        _uiState.update { currentState ->
            currentState.copy(cardCode = cardCode, cardCodeError = "")
        }
    }

    fun setShouldRequestCamera(shouldRequestCamera: Boolean) {
        _uiState.update { currentState ->
            currentState.copy(shouldRequestCamera = shouldRequestCamera)
        }
    }

    /**
     * Must be called from a coroutine. err stays null only when fetchUserAccount returns without
     * throwing. ApiException is caught before the generic Exception, so API errors keep their
     * code, error and details.
     */
    suspend fun submitFidelity() {
        var err: ApiResponseError? = null
        try {
            accountManager.fetchUserAccount()
        }
        catch(ex:ApiException){
            // Business error codes that are reported as ordinary errors even when the status
            // starts with 5, instead of being treated as maintenance.
            val messages: List<String> = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
            )

            // Server errors outside the known business codes, or the maintenance marker, mean maintenance
            if (ex.errorCode.toString().startsWith("5") && !messages.contains(ex.error) || ex.details == "message = 72666332333234") {
                // && binds tighter than ||, so the extraInfo marker alone triggers maintenance.
                // The status check matches any code starting with 5, e.g. 500 but not 450.
                err = ApiResponseError(null, "maintenance", null)
                // Subscribers to BatchSdk.holder are notified of the maintenance state alongside
                // the toast.
                BatchSdk.holder.post(MaintenanceEvent())
            }
            else {
                err = ApiResponseError(ex.errorCode, ex.error, ex.details)
            }
        }
        catch(ex:Exception) {
            ex.message
            // Non-API failures carry only the exception message, which may be null.
            err = ApiResponseError(null, ex.message, null)
        }

        if(err != null)
        {
            // If userFriendlyMessage is null, the toast is still flagged as displayed, with an
            // empty label.
            setErrorMessage(err.userFriendlyMessage ?: "")
        }
        else {
            // The card image is refreshed before the step switches, so the Success step comes
            // after the image update has finished.
            accountManager.updateFidelityCardImage(application)
            setCurrentStep(CreateFidelityStep.Success)
        }



    }
}
