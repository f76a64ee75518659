/*
 * Drives the subscription screen's consent switches (SMS, newsletter, push and others) and keeps
 * them in step with the account. Each setter flips its switch in the state first, then
 * updatePermissions sends a body with just that field. On failure the switch is flipped back and a
 * generic error shown; on success the whole set of switches is written into the stored account and
 * the newsletter and push consents are passed to tracking. As a lifecycle observer it refetches
 * the account on each resume and reloads the switches from it, and turning push on goes through
 * the notification-permission dialogs.
 */
package com.lanlevio.myflunch.ui.profile.subscription.viewmodel

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.edituser.PermissionBody
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.subscription.SubscriptionUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.Flunch1.R
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiException
import unnamed.AppEvents
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.ForceLogoutEvent
import unnamed.MaintenanceEvent
import unnamed.SharedPrefsCacheManager
import unnamed.TrackingManager
import unnamed.UserAccountRepository

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    authManager: AuthRepository,
    val accountManager: UserAccountRepository,
    val cacheManager: SharedPrefsCacheManager,
    val trackingManager: TrackingManager,
    val application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager), DefaultLifecycleObserver {

    private val _uiState = MutableStateFlow(SubscriptionUiState())
    /**
     * uiState and mutableUiState both return the same writable flow; uiStateFlow is its read-only
     * view.
     */
    val uiState get() = _uiState
    val mutableUiState get() = _uiState
    val uiStateFlow: StateFlow<SubscriptionUiState> = _uiState.asStateFlow()

    init {
        syncPermissionsFromAccount()
    }

    /**
     * An absent account or null fields read as false, so every switch starts off until an account
     * is loaded.
     */
    fun syncPermissionsFromAccount() {
        val account = accountManager.getAccountState().value
        _uiState.update {
            it.copy(
                sms = account?.sms ?: false,
                smsTraiteur = account?.smsTraiteur ?: false,
                newsletter = account?.newsletter ?: false,
                emailTraiteur = account?.emailTraiteur ?: false,
                mobilePush = account?.mobilePush ?: false,
                isValiuzAccepted = account?.valiuzProfiling ?: false
            )
        }
    }

    fun updatePermissions(body: PermissionBody) {
        viewModelScope.launch {
            // Loading is cleared at the end of the coroutine on every path, since both kinds of
            // failure are caught before it.
            setLoading(true)
            var error: ApiResponseError? = null
            try {
                accountManager.updatePermissions(body)
            } catch (e: ApiException) {
                val knownBusinessErrors = listOf(
                    "TRN_NOT_ENOUGH_POINTS",
                    "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                    "ORDER_INVALID_PRICE_PLAN",
                    "CUSTOMER_WRONG_OLD_PASSWORD",
                    "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
                )
                // The code is tested as text: 50300 becomes "50300", which starts with "5" and
                // counts as a server error.
                val errorCodeStr = e.errorCode.toString()
                val isServerError = errorCodeStr.startsWith("5", false)
                val errorResult = e.error
                val extraInfo = e.extraInfo

                // Server errors outside the known business errors are reported as maintenance
                if ((isServerError && !knownBusinessErrors.contains(errorResult)) || extraInfo == "message = 72666332333234") {
                    AppEvents.errorSink.emit(MaintenanceEvent())
                    error = ApiResponseError(error = "maintenance")
                } else {
                    error = ApiResponseError(e.errorCode, errorResult, extraInfo)
                }
            } catch (e: Exception) {
                error = ApiResponseError(error = e.message)
            }

            // error only marks the failure here; whatever its content, the user sees the same
            // generic message.
            if (error != null) {
                setMessage(application.getString(R.string.generic_unknown_error_message))
                setErrorVisible(true)
                // Optimistic UI revert (opposite state)
                when {
                    body.sms != null -> _uiState.update { it.copy(sms = !_uiState.value.sms) }
                    body.smsTraiteur != null -> _uiState.update { it.copy(smsTraiteur = !_uiState.value.smsTraiteur) }
                    body.newsletter != null -> _uiState.update { it.copy(newsletter = !_uiState.value.newsletter) }
                    body.emailTraiteur != null -> _uiState.update { it.copy(emailTraiteur = !_uiState.value.emailTraiteur) }
                    body.mobilePush != null -> _uiState.update { it.copy(mobilePush = !_uiState.value.mobilePush) }
                    body.valiuzProfiling != null -> _uiState.update { it.copy(isValiuzAccepted = !_uiState.value.isValiuzAccepted) }
                }
            } else {
                // Update local account state on success
                val currentUiState = _uiState.value
                // Built from the whole state, so switches outside the request are also written
                // back into the account.
                val sent = PermissionBody(
                    sms = currentUiState.sms,
                    smsTraiteur = currentUiState.smsTraiteur,
                    newsletter = currentUiState.newsletter,
                    emailTraiteur = currentUiState.emailTraiteur,
                    mobilePush = currentUiState.mobilePush,
                    valiuzProfiling = currentUiState.isValiuzAccepted
                )

                val locAcc = accountManager.currentAccount
                val updatedAccount = locAcc?.copy(
                    sms = sent.sms,
                    smsTraiteur = sent.smsTraiteur,
                    newsletter = sent.newsletter,
                    emailTraiteur = sent.emailTraiteur,
                    mobilePush = sent.mobilePush,
                    valiuzProfiling = sent.valiuzProfiling
                )
                accountManager.persistAccount(updatedAccount)

                // Only the newsletter and push consents are reported to tracking.
                trackingManager.updateConsentState("authMail", null, _uiState.value.newsletter)
                trackingManager.updateConsentState("authPushNotif", null, _uiState.value.mobilePush)
            }
            setLoading(false)
        }
    }

    fun setEmailTraiteur(emailTraiteur: Boolean) {
        _uiState.update { it.copy(emailTraiteur = emailTraiteur) }
        updatePermissions(PermissionBody(emailTraiteur = emailTraiteur))
    }

    fun setLoading(isLoading: Boolean) {
        _uiState.update { it.copy(isLoading = isLoading) }
    }

    fun setErrorVisible(value: Boolean) {
        _uiState.update { it.copy(isRequestError = value) }
    }

    fun toggleMobilePush() {
        val newState = !_uiState.value.mobilePush
        // Unlike the other setters, this also hides any request error being shown.
        _uiState.update { it.copy(mobilePush = newState, isRequestError = false) }
        updatePermissions(PermissionBody(mobilePush = newState))
    }

    fun setNewsletter(newsletter: Boolean) {
        _uiState.update { it.copy(newsletter = newsletter) }
        updatePermissions(PermissionBody(newsletter = newsletter))
    }

    fun setMessage(message: String?) {
        // A null message is stored as an empty string.
        _uiState.update { it.copy(requestError = message ?: "") }
    }

    fun setSnackbarShown(isShown: Boolean) {
        // Writes the same flag as setErrorVisible.
        _uiState.update { it.copy(isRequestError = isShown) }
    }

    fun setSms(isSms: Boolean) {
        _uiState.update { it.copy(sms = isSms) }
        updatePermissions(PermissionBody(sms = isSms))
    }

    fun setSmsTraiteur(smsTraiteur: Boolean) {
        _uiState.update { it.copy(smsTraiteur = smsTraiteur) }
        updatePermissions(PermissionBody(smsTraiteur = smsTraiteur))
    }

    // The push switch: turning push on asks for the notification permission first, unless
    // notifications are already allowed; turning it off is sent at once.
    fun onMobilePushChanged(enabled: Boolean) {
        // toggleMobilePush flips the current value and does not read enabled; for example, with
        // push on, passing false turns it off.
        if (!enabled || NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            toggleMobilePush()
        } else {
            // Push stays off until updateMobilePush runs after the permission is granted.
            _uiState.update { it.copy(shouldShowPermissionNotificationDialog = true) }
        }
    }

    // The permission is granted: the prompt closes and push is turned on.
    fun updateMobilePush() {
        dismissDialog()
        // The check keeps a repeated call from turning push back off.
        if (!_uiState.value.mobilePush) toggleMobilePush()
    }

    fun dismissDialog() {
        _uiState.update { it.copy(shouldShowPermissionNotificationDialog = false) }
    }

    // The dialog that sends to the system settings once the permission has been denied.
    fun updateShowNotificationPermissionDialog(isVisible: Boolean) {
        _uiState.update { it.copy(shouldShowHandleNotificationDialog = isVisible) }
    }

    fun updateAlreadySeenNotificationPermissionDialog(seen: Boolean) {
        // Stored under the same key that hasAlreadySeenNotificationPermissionDialog reads.
        cacheManager.edit().putBoolean("PREFS_SEEN_NOTIFICATIONS_DIALOG", seen).apply()
    }

    /**
     * Defaults to false when the key has never been written.
     */
    fun hasAlreadySeenNotificationPermissionDialog(): Boolean =
        cacheManager.getBoolean("PREFS_SEEN_NOTIFICATIONS_DIALOG", false)

    override fun onResume(owner: LifecycleOwner) {
        // Set before launching so the spinner shows at once; syncOnResume clears it in its finally
        // block.
        setLoading(true)
        viewModelScope.launch {
            syncOnResume()
        }
    }

    private suspend fun syncOnResume() {
        try {
            // The fetched account is read back from currentAccount and persisted before the
            // switches are reloaded from it.
            accountManager.fetchUserAccount()
            val user = accountManager.currentAccount
            accountManager.persistAccount(user)
            syncPermissionsFromAccount()
        } catch (e: ApiException) {
            // 50300 means maintenance; 22104, 20400 or an error text containing "frequest" or
            // "403" forces a logout; anything else shows the request error, with the server's text
            // only when it mentions "No address".
            if (e.errorCode == 50300) {
                AppEvents.errorSink.emit(MaintenanceEvent())
            } else if (e.errorCode == 22104
                || e.errorCode == 20400
                || e.error.contains("frequest")
                || e.error.contains("403")
            ) {
                AppEvents.errorSink.emit(ForceLogoutEvent())
            } else {
                setErrorVisible(true)
                if (e.error.contains("No address")) {
                    setMessage(e.error)
                }
            }
        } catch (_: IOException) {
            // Network failures are reported as maintenance as well.
            AppEvents.errorSink.emit(MaintenanceEvent())
        } finally {
            setLoading(false)
        }
    }
}
