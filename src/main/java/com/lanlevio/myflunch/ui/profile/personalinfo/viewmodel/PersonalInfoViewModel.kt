/*
 * Keeps the personal-info screen's state: the signed-in account, with its mobile number
 * reformatted for display through libphonenumber, plus the error and delete-dialog flags. The init
 * block formats once, shows any toast message handed over in the saved state, then reformats on
 * every account change. The screen reads uiStateFlow while the public actions change uiState.
 */
package com.lanlevio.myflunch.ui.profile.personalinfo.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lanlevio.myflunch.model.personalinfo.PersonalInfoUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.AuthTokenStore
import unnamed.PersonalInfoToggleHandler
import unnamed.PersonalInfoWipeLambda
import unnamed.PhoneCodes as PhoneNumberHelper
import unnamed.RestaurantRepository
import unnamed.UserAccountRepository

@HiltViewModel
class PersonalInfoViewModel @Inject constructor(
    authManager: AuthRepository,
    savedStateHandle: SavedStateHandle,
    restaurantManager: RestaurantRepository,
    val accountManager: UserAccountRepository,
    authTokenManager: AuthTokenStore
) : AuthBaseViewModel(authManager) {

    /**
     * Writable state; uiStateFlow exposes the same value read-only.
     */
    val uiState = MutableStateFlow(PersonalInfoUiState())
    val uiStateFlow: StateFlow<PersonalInfoUiState> = uiState.asStateFlow()

    // Restaurant state
    val restaurantState = restaurantManager.selectedRestaurantState.asStateFlow()

    init {
        // Runs before the collector starts, so the state holds the account straight away.
        updateFormattedPhone()

        // Optional toast message passed through the saved state
        val message = savedStateHandle.get<String>("toast")
        if (!message.isNullOrEmpty()) {
            // The toast reuses the error fields, so it appears through the screen's error display.
            uiState.update { it.copy(showError = true, errorLabel = message) }
        }

        // Refresh the displayed account whenever the account changes
        viewModelScope.launch {
            // Each emission triggers a fresh format; the collected value itself is unused, since
            // updateFormattedPhone reads the current account again.
            accountManager.getAccountState().collect {
                updateFormattedPhone()
            }
        }
    }

    // Publishes the current account with its phone number formatted for display
    fun updateFormattedPhone() {
        val account = accountManager.getAccountState().value
        val rawPhoneStr = account?.mobile
        val rawCountryCode = account?.countryCode()

        // Without an account or a mobile number nothing is formatted and the account is published
        // as it is, possibly null.
        if (account != null && rawPhoneStr != null) {
            var regionCode = rawCountryCode
            // libphonenumber knows the United Kingdom only under the ISO region code "GB", so "UK"
            // is mapped before parsing.
            if (regionCode == "UK") {
                regionCode = "GB"
            }

            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // The "FR" fallback applies only to this prefix lookup; parse below still receives
            // regionCode, which may be null.
            var dialCode = PhoneNumberHelper.dialPrefixFor(regionCode ?: "FR")

            var formatType = PhoneNumberUtil.PhoneNumberFormat.NATIONAL
            // A number stored with its region's dial prefix is shown in international form, any
            // other in national form; the comparison is case-sensitive.
            if (rawPhoneStr.startsWith(dialCode, false)) {
                formatType = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
            }

            // Numbers that fail to parse or are invalid for the region are shown exactly as
            // stored.
            val finalPhone = try {
                val phoneN = phoneNumberUtil.parse(rawPhoneStr, regionCode)
                if (phoneNumberUtil.isValidNumber(phoneN)) {
                    phoneNumberUtil.format(phoneN, formatType)
                } else {
                    rawPhoneStr
                }
            } catch (e: Exception) {
                rawPhoneStr
            }

            uiState.update {
                // Only the published copy carries the formatted number; the repository's account
                // keeps the raw one.
                it.copy(userAccount = account.copy(mobile = finalPhone))
            }
        } else {
            uiState.update { it.copy(userAccount = account) }
        }
    }

    fun updateShowDialogDeleteAccount(show: Boolean) {
        uiState.update { it.copy(showDialogDeleteAccount = show) }
    }

    // Through PersonalInfoToggleHandler, which also closes the delete dialog.
    fun updateShowError(show: Boolean) {
        PersonalInfoToggleHandler(1, this, PersonalInfoViewModel::class.java, "updateShowError", "updateShowError(Z)V", 0)(show)
    }

    // The confirmed deletion runs through PersonalInfoWipeLambda.
    fun deleteAccount() {
        viewModelScope.launch { PersonalInfoWipeLambda(this@PersonalInfoViewModel)() }
    }
}
