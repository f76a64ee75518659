/*
 * Prepares onboarding state at construction: whether the user is connected, and the pages supplied
 * by the onboarding manager. Both are written before any collector can read uiState, and
 * setOnboardingSeen only forwards to the manager.
 */
package com.lanlevio.myflunch.ui.onboarding.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.lanlevio.myflunch.model.onboarding.OnboardingUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.OnboardingItemOrder
import unnamed.OnboardingManager

class OnboardingViewModel(
    authManager: AuthRepository,
    private val onboardingManager: OnboardingManager,
    savedStateHandle: SavedStateHandle
) : AuthBaseViewModel(authManager) {

    private val _uiState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = _uiState.asStateFlow()

    init {
        // A missing or non-Boolean saved-state entry counts as not connected.
        val isUserConnected = savedStateHandle.get<Boolean>("isUserConnected") ?: false
        _uiState.update { it.copy(isUserConnected = isUserConnected) }

        // A null item list becomes an empty page list. The pages are then ordered by
        // OnboardingItemOrder before being stored.
        val items = onboardingManager.onboardingItems.orEmpty().sortedWith(OnboardingItemOrder())
        _uiState.update { it.copy(pages = items) }
    }

    // Reached the last page: the onboarding is not shown again.
    fun setOnboardingSeen() {
        onboardingManager.setOnboardingSeen()
    }
}
