/*
 * Drives the forced password change screen: form values and flags sit in mutableUiState, and the
 * error toast controller keeps its own state. combinedUiState joins the two, both as a snapshot
 * computed on demand and as a combine flow, and both build the same WeakPasswordCombinedUiState.
 * updatePassword marks the screen busy and sends the old and new passwords to the account manager.
 * It then refreshes the account and sets navigation flags from the refreshed data. Any failure
 * there flags the old password field instead.
 */
package com.lanlevio.myflunch.ui.weak_password.viewmodel

import androidx.lifecycle.SavedStateHandle
import unnamed.ErrorToastComponentUiState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.lanlevio.myflunch.model.weak_password.WeakPasswordCombinedUiState
import com.lanlevio.myflunch.model.weak_password.WeakPasswordUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import unnamed.AuthBaseViewModel
import unnamed.AuthManager
import unnamed.CombinedUiStateFlow
import unnamed.DeeplinkNavigationManager
import unnamed.ErrorToastController
import unnamed.UserAccountManager

@HiltViewModel
class WeakPasswordViewModel @Inject constructor(
    authManager: AuthManager,
    val accountManager: UserAccountManager,
    val deeplinkNavigationManager: DeeplinkNavigationManager,
    savedStateHandle: SavedStateHandle
): AuthBaseViewModel(authManager){
    
    @JvmField val mutableUiState  = MutableStateFlow(WeakPasswordUiState())
    private val errorToastState = ErrorToastController()

    // Combined state, readable synchronously and collectable as a flow
    val combinedUiState: CombinedUiStateFlow<WeakPasswordCombinedUiState> =
        arrayOf<StateFlow<Any>>(mutableUiState, errorToastState.uiState).let { flows ->
            CombinedUiStateFlow(
                {
                    // The indices follow the array order: 0 is mutableUiState and 1 is the toast
                    // state. The casts in both builders depend on that order.
                    val values = flows.map { it.value }.toTypedArray()
                    WeakPasswordCombinedUiState(
                        weakPasswordUiState = values[0] as WeakPasswordUiState,
                        errorToastComponentUiState = values[1] as ErrorToastComponentUiState
                    )
                },
                combine(*flows) { values ->
                    WeakPasswordCombinedUiState(
                        weakPasswordUiState = values[0] as WeakPasswordUiState,
                        errorToastComponentUiState = values[1] as ErrorToastComponentUiState
                    )
                }
            )
        }

    // State flags for Components visibility
    fun setLoading(loading:Boolean) {
        // setLoading and setSaving write the same isBusy flag, so either call overrides what the
        // other set.
        mutableUiState.update {
            it.copy(isBusy = loading)
        }
    }
    fun setSaving(loading:Boolean) {
        mutableUiState.update {
            it.copy(isBusy = loading)
        }
    }
    fun setPasswordVisible(value: Boolean) {
        mutableUiState.update { it.copy(isPasswordVisible = value) }
    }
    fun setConfirmVisible(value: Boolean) {
        mutableUiState.update { it.copy(isConfirmVisible = value) }
    }

    // The forced change after a weak-password login: the account manager's password update, then
    // home, or the card creation for an account without a card.
    fun updatePassword() {
        viewModelScope.launch {
            setSaving(true)
            // The snapshot is taken after setSaving(true), so the passwords sent are the values at
            // that moment.
            val state = mutableUiState.value
            try {
                accountManager.updatePassword(state.oldPassword, state.newPassword)
                accountManager.fetchUserAccount()
                // A null account or a null hasFidelity counts as no card. For example, a null
                // account gives hasCard false and leads to card creation.
                val hasCard = accountManager.getAccountState().value?.hasFidelity == true
                // Exactly one of the two navigation flags is true after a successful change.
                mutableUiState.update { it.copy(isPasswordChanged = true, shouldNavigateToHome = hasCard, shouldNavigateToCreateFidelity = !hasCard) }
            } catch (exception: Exception) {
                // An exception from either call, including the account refresh after a successful
                // update, is reported as an old-password error, and the navigation flags stay as
                // they were.
                mutableUiState.update { it.copy(oldPasswordHasError = true) }
            }
            // Runs after both the success and the caught-error path, so the busy flag is cleared
            // in either case.
            setSaving(false)
        }
    }
}
