package com.lanlevio.myflunch.ui.weak_password.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.lanlevio.myflunch.component.error_toast.ErrorToastComponentUiState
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
    
    private val mutableUiState  = MutableStateFlow(WeakPasswordUiState())
    /**
     * Toast state is kept in its own controller and merged with the page state below.
     */
    private val errorToastState = ErrorToastController()

    // Combined state, readable synchronously and collectable as a flow
    val combinedUiState: CombinedUiStateFlow<WeakPasswordCombinedUiState> =
        arrayOf<StateFlow<Any>>(mutableUiState, errorToastState.uiState).let { flows ->
            CombinedUiStateFlow(
                {
                    // Synchronous path that reads each flow's current value without suspending.
                    // Indexes 0 and 1 follow the arrayOf order above, and both lambdas' casts
                    // depend on it, so reordering the array breaks them.
                    val values = flows.map { it.value }.toTypedArray()
                    WeakPasswordCombinedUiState(
                        pageUiState = values[0] as WeakPasswordUiState,
                        errorToastUiState = values[1] as ErrorToastComponentUiState
                    )
                },
                combine(*flows) { values ->
                    WeakPasswordCombinedUiState(
                        pageUiState = values[0] as WeakPasswordUiState,
                        errorToastUiState = values[1] as ErrorToastComponentUiState
                    )
                }
            )
        }

    // State flags for Components visibility
    fun setLoading(loading:Boolean) {
        // update retries the copy if another change lands first, so flags set from different
        // coroutines are not lost.
        mutableUiState.update {
            it.copy(isLoading = loading)
        }
    }
    fun setSaving(loading:Boolean) {
        mutableUiState.update {
            it.copy(isSaving = loading)
        }
    }
    fun setPasswordVisible(value: Boolean) {
        mutableUiState.update { it.copy(isPasswordVisible = value) }
    }
    fun setConfirmVisible(value: Boolean) {
        mutableUiState.update { it.copy(isConfirmVisible = value) }
    }
}
