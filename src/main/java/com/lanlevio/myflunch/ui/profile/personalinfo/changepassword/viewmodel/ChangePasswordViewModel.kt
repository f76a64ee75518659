package com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel

import com.lanlevio.myflunch.model.changepassword.ChangePasswordUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import unnamed.AnalyticsTracker2
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CombinedUiStateFlow
import unnamed.ErrorToastController
import unnamed.FlowRegistry
import unnamed.UiState
import unnamed.UserAccountRepository

class ChangePasswordViewModel(
    authManager: AuthRepository,
    private val accountManager: UserAccountRepository,
    private val trackingManager: AnalyticsTracker2,
) : AuthBaseViewModel(authManager) {

    private val _uiState = MutableStateFlow(ChangePasswordUiState())
    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()

    val errorController = ErrorToastController()

    // Registers each state flow once, keyed by the class of its current value, then merges them
    val combinedUiState = run {
        val flows = FlowRegistry().flows
        if (!flows.containsKey(UiState::class.java)) {
            // The key is the runtime class of the value, so a later flow whose value has the same
            // class replaces this entry.
            flows[_uiState.value.javaClass] = _uiState
        }
        if (!flows.containsKey(UiState::class.java)) {
            val errorState = errorController.state
            flows[errorState.value.javaClass] = errorState
        }
        // Only StateFlow entries are merged, because the snapshot lambda reads each one's current
        // value.
        val stateFlows = flows.values.filterIsInstance<StateFlow<*>>()
        // Both lists share one order. Every StateFlow holds a value, so combine emits on
        // collection and again after any flow changes.
        CombinedUiStateFlow(
            { stateFlows.map { it.value } },
            combine(*stateFlows.toTypedArray()) { values -> values.toList() }
        )
    }
}
