/*
 * Holds the forgotten-password screen's state in a state flow, seeded from the saved-state "email"
 * argument, or an empty string when that argument is absent. Email edits replace only the email
 * field. Submitting launches ForgottenPasswordSubmitLambda with this view model and the email. The
 * screen resets the error flag after it has shown the error.
 */
package com.lanlevio.myflunch.ui.forgottenpassword.viewmodel

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.forgottenpassword.ForgottenPasswordUiState
import unnamed.AccountStore
import unnamed.AuthBaseViewModel
import unnamed.ConsentController
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow
import unnamed.UserRepository
import unnamed.ForgottenPasswordSubmitLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow

class ForgottenPasswordViewModel(
    authManager: UserRepository,
    @JvmField val trackingManager: ConsentController,
    @JvmField val accountManager: AccountStore,
    savedStateHandle: SavedStateHandle,
    @JvmField val context: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager) {

    private val _uiState = MutableStateFlow(ForgottenPasswordUiState())
    val uiState: StateFlow<ForgottenPasswordUiState> = _uiState.asStateFlow()
    @JvmField val mutableUiState = _uiState

    init {
        val email: String? = savedStateHandle["email"]
        updateEmail(email ?: "")
    }

    /**
     * Retries compareAndSet until no concurrent update slipped in between the read and the write,
     * so a change made meanwhile to another field is not lost.
     */
    fun updateEmail(newEmail: String) {
        while (true) {
            val currentState = _uiState.value
            if (_uiState.compareAndSet(currentState, currentState.copy(email = newEmail))) {
                return
            }
        }
    }

    // The request runs in ForgottenPasswordSubmitLambda: loading, lost_password, result flags, tracking.
    @Suppress("UNCHECKED_CAST")
    fun checkForgottenPasswordEmail(email: String) {
        // Tied to viewModelScope, so clearing the view model cancels a pending request.
        viewModelScope.launch(block = ForgottenPasswordSubmitLambda(this, email, null) as suspend CoroutineScope.() -> Unit)
    }

    fun updateIsForgottenPasswordError() = _uiState.update { it.copy(isForgottenPasswordError = false) }
}
