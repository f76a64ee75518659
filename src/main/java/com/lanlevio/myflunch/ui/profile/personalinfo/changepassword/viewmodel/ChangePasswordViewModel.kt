/*
 * Holds the change-password form state and an error-toast controller, exposing each separately and
 * also merged into one combined flow. Form edits and the reset replace _uiState through update.
 * changePassword launches ChangePasswordSubmitCoroutine in viewModelScope and passes it this view
 * model.
 */
package com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel

import com.lanlevio.myflunch.model.changepassword.ChangePasswordUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import unnamed.AnalyticsTracker
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CombinedUiStateFlow
import unnamed.ErrorToastController
import unnamed.StateFlowRegistry
import unnamed.ChangePasswordSubmitCoroutine
import unnamed.ErrorToastComponentUiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.UserAccountRepository

class ChangePasswordViewModel(
    authManager: AuthRepository,
    val accountManager: UserAccountRepository,
    val trackingManager: AnalyticsTracker,
) : AuthBaseViewModel(authManager) {

    private val _uiState = MutableStateFlow(ChangePasswordUiState())
    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()
    /**
     * Unlike uiState, this hands out the writable flow.
     */
    val mutableUiState get() = _uiState

    val errorController = ErrorToastController()

    // Registers each state flow once, keyed by the class of its current value, then merges them
    val combinedUiState = run {
        // Keys are the runtime class of each flow's current value, and a flow is added only when
        // its class is not already a key.
        val flows = StateFlowRegistry().flows
        if (!flows.containsKey(ChangePasswordUiState::class.java)) {
            flows[_uiState.value.javaClass] = _uiState
        }
        if (!flows.containsKey(ErrorToastComponentUiState::class.java)) {
            val errorState = errorController.uiState
            flows[errorState.value.javaClass] = errorState
        }
        // The combined list follows the map's iteration order. The first lambda returns a snapshot
        // of current values, and combine emits a fresh list whenever any of the flows changes.
        val stateFlows = flows.values.filterIsInstance<StateFlow<*>>()
        CombinedUiStateFlow(
            { stateFlows.map { it.value } },
            combine(*stateFlows.toTypedArray()) { values -> values.toList() }
        )
    }

    fun updateConfirmPassword(password: String) = _uiState.update { it.copy(confirmPassword = password) }

    // The submit runs in ChangePasswordSubmitCoroutine: update_password, the result flags, tracking.
    fun changePassword() {
        viewModelScope.launch(block = ChangePasswordSubmitCoroutine(this))
    }

    /**
     * Replaces the whole state with defaults, discarding confirmPassword and every other field.
     */
    fun resetChangePassword() = _uiState.update { ChangePasswordUiState() }
}
