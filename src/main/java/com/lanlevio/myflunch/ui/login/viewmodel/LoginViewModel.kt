/*
 * Drives a login screen: a single LoginUiState flow, paired with toast messages in combinedState,
 * carries every field the screen shows. The init block seeds texts, prefilled email and a
 * handed-over toast, and may raise a one-time notification prompt. performLogin then runs login,
 * checks the password pattern, initializes the account and fidelity, and either flags a weak
 * password or sets the navigating flag. The setters only copy fields into the state, and the email
 * and password setters also clear error badges.
 */
package com.lanlevio.myflunch.ui.login.viewmodel

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.Patterns
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.login.LoginUiState
import com.lanlevio.myflunch.service.notifications.FlunchFirebaseMessagingService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import unnamed.AuthManager
import unnamed.BaseViewModel
import unnamed.DeeplinkNavigationManager
import unnamed.DerivedStateFlow
import unnamed.FidelityManager
import unnamed.PushNotifications
import unnamed.ToastManager
import unnamed.TrackingManager
import unnamed.UserAccountManager
import unnamed.VersionManager

@HiltViewModel
class LoginViewModel @Inject constructor(
    authManager: AuthManager,
    private val versionManager: VersionManager,
    private val accountManager: UserAccountManager,
    private val preferences: SharedPreferences,
    private val fidelityManager: FidelityManager,
    private val trackingManager: TrackingManager,
    private val deeplinkNavigationManager: DeeplinkNavigationManager,
    savedStateHandle: SavedStateHandle,
    private val application: Hilt_MyFlunchApplication,
) : BaseViewModel(authManager) {

    private val uiState: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState())
    private val toastEvents = ToastManager()

    /**
     * The getter and the combined flow both read index 0 as LoginUiState and index 1 as the toast
     * value, so the array order must match those casts.
     */
    val combinedState = arrayOf<StateFlow<Any?>>(uiState, toastEvents.messages).let { flows ->
        DerivedStateFlow(
            { flows[0].value as LoginUiState to flows[1].value },
            combine(*flows) { values -> values[0] as LoginUiState to values[1] }
        )
    }

    /**
     * Stays false unless the version manager supplies a flag, and is then its inverse; for
     * example, a flag of false gives true, which blocks the prompt.
     */
    var notificationsOptedOut = false

    init {
        // Texts provided by the version manager, or their defaults
        uiState.update {
            it.copy(
                headerText = versionManager.headerText.d() ?: versionManager.defaultHeaderText,
                labelText = versionManager.labelText.d() ?: versionManager.defaultLabelText
            )
        }

        versionManager.notificationPromptEnabled.d()?.let {
            notificationsOptedOut = !it
        }

        // A token is requested only when none is stored.
        if (accountManager.fcmToken.isEmpty()) {
            FlunchFirebaseMessagingService.registerForToken(this)
        }

        // Clear the current user account
        accountManager.userAccountState.value = null

        // Values handed over through the saved state
        val prefilledEmail = savedStateHandle.get<String>("email")
        // A missing email becomes an empty string, and this also resets any email error.
        setEmail(prefilledEmail.orEmpty())
        // The value is used as a string resource id; -1 and ids whose text is empty show no toast.
        savedStateHandle.get<Int>("toast")?.takeIf { it != -1 }?.let { toastMessage ->
            application.getString(toastMessage).takeIf { it.isNotEmpty() }?.let {
                toastEvents.show(it)
            }
        }

        // Ask for notifications only once
        val hasNotificationPermission = Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    application, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED

        // The prompt shows only when the user has not opted out, the permission is not held and
        // the preference was never set. The flag is written right away, so the prompt is not
        // raised again even if the user ignores it.
        if (notificationsOptedOut.not()
            && hasNotificationPermission.not()
            && preferences.getBoolean(
                "PREFS_ASKED_NOTIFICATIONS_PERMISSION", false
            ).not()
        ) {
            setNotificationPrompt(true)
            preferences.edit().putBoolean("PREFS_ASKED_NOTIFICATIONS_PERMISSION", true)
                .apply()
        }
    }

    suspend fun performLogin() {
        // A non-null result is treated as a failed login.
        val loginError = runCatchingManaged { accountManager.login() }
        // This is read after the login call but before its error is checked; a null account counts
        // as false.
        val shouldChangePassword =
            accountManager.userAccountState.value?.hasFidelity ?: false
        if (loginError != null) {
            toastEvents.show(loginError.userFriendlyMessage.orEmpty())
            setLoading(false)
            return
        }
        PushNotifications.setEnabled(accountManager.account?.mobilePush == true)
        // A complex password stops here for accounts without fidelity
        if (!shouldChangePassword && uiState.value.password.length > 7 && Pattern.matches(
                "(.*[A-Z].*)",
                uiState.value.password
            ) && Pattern.matches("(.*\\d.*)", uiState.value.password) && Pattern.matches(
                "(.*[-@%\\[}+'!/#$^?:;,(\")~`€.*=&{>\\]<_].*)", uiState.value.password
            )
        ) {
            setPasswordComplex(true)
            setLoading(false)
            return
        }
        // login OK, initialize
        accountManager.initialize(application)

        refreshFidelity()
        // Any failure here is absorbed, and the result is not used.
        runCatchingManaged { accountManager.refreshAccount(true) }
        // This is the exact negation of the complexity test above.
        if (uiState.value.password.length <= 7 || !Pattern.matches(
                "(.*[A-Z].*)",
                uiState.value.password
            ) || !Pattern.matches("(.*\\d.*)", uiState.value.password) || !Pattern.matches(
                "(.*[-@%\\[}+'!/#$^?:;,(\")~`€.*=&{>\\]<_].*)", uiState.value.password
            )
        ) {
            accountManager.setWeakPassword(uiState.value.email)
            setWeakPasswordWarning(true)
            return
        }

        deeplinkNavigationManager.handlePendingDeeplink()
        setNavigating(true)
        setLoading(false)
    }

    /**
     * updateFidelity runs even when the fetch fails.
     */
    suspend fun refreshFidelity() {
        runCatchingManaged {
            fidelityManager.fetchFidelity()
        }
        fidelityManager.updateFidelity()
    }

    fun setEmail(newEmail: String) {
        // The general error is cleared only when a password is already entered.
        uiState.update { it.copy(email = newEmail, emailError = null, emailErrorChanged = false) }

        // Update error badge state
        if (uiState.value.password.isNotBlank()) setGeneralError(null)
    }

    fun setEmailError(emailError: String?) {
        // The changed flag is true only when an error is set, never when it is cleared.
        uiState.update { it.copy(emailError = emailError, emailErrorChanged = emailError != null) }
    }

    fun setLoading(isLoading: Boolean) = uiState.update { it.copy(isLoading = isLoading) }

    fun setPassword(newPassword: String) {
        uiState.update {
            it.copy(password = newPassword, generalError = null, generalErrorChanged = false)
        }

        // Update error badge state
        val email = uiState.value.email
        // The email error is cleared only when the email matches Android's address pattern.
        if (!email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            setEmailError(null)
        }
    }

    fun setGeneralError(generalError: String?) {
        uiState.update {
            it.copy(generalError = generalError, generalErrorChanged = generalError != null)
        }
    }

    fun setPasswordComplex(isPasswordComplex: Boolean) {
        uiState.update { it.copy(isPasswordComplex = isPasswordComplex) }
    }

    fun setRememberMe(isRememberMe: Boolean) {
        uiState.update { it.copy(isRememberMe = isRememberMe) }
    }

    fun setNavigating(isNavigating: Boolean) {
        uiState.update { it.copy(isNavigating = isNavigating) }
    }

    fun setWeakPasswordWarning(show: Boolean) {
        uiState.update { it.copy(showWeakPasswordWarning = show) }
    }

    fun setNotificationPrompt(show: Boolean) {
        uiState.update { it.copy(showNotificationPrompt = show) }
    }
}
