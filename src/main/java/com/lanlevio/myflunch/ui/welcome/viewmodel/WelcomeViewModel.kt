/*
 * Drives the welcome screen. It keeps the screen's flags in one WelcomeUiState flow and joins that
 * flow with the toast controller's state into combinedState for the screen to collect.
 * Construction does all the setup in the init block: it fills the version dialog texts, records
 * whether notifications are off, requests a messaging token when no card number is cached, clears
 * the account state, shows any toast passed in saved state, and may raise the notification prompt
 * once. The screen then calls the small setters to toggle flags, and each one goes through
 * uiState.update with a copy.
 */
package com.lanlevio.myflunch.ui.welcome.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import com.google.firebase.messaging.FirebaseMessaging
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.welcome.WelcomeUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.CacheManager
import unnamed.CombinedUiStateFlow
import unnamed.ErrorToastController
import unnamed.FailureLogger
import unnamed.MergedFlow
import unnamed.ScreenState
import unnamed.StateFlowRegistry
import unnamed.StateValuesProvider
import unnamed.OnTokenSuccessListener
import unnamed.UserAccountRepository
import unnamed.VersionManager
import unnamed.WelcomeNameUpdater
import unnamed.hasSeenNotificationsDialogProvider

class WelcomeViewModel(
    authManager: AuthRepository,
    val versionManager: VersionManager,
    val accountManager: UserAccountRepository,
    val cacheManager: CacheManager,
    savedStateHandle: SavedStateHandle,
    val application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager) {

    val uiState = MutableStateFlow(WelcomeUiState())
    val eventChannel = ErrorToastController()

    // Gathers the screen's state flows and combines them into one flow.
    val combinedState = run {
        // Each flow is stored under the class of its current value, so two flows whose values
        // share a class would fill a single slot.
        val registry = StateFlowRegistry()
        if (!registry.flows.containsKey(ScreenState::class.java)) {
            registry.flows[uiState.value.javaClass] = uiState
        }
        if (!registry.flows.containsKey(ScreenState::class.java)) {
            val toastState = eventChannel.uiState
            registry.flows[toastState.value.javaClass] = toastState
        }
        // Only the StateFlow entries are kept, and that one list, in the same order, feeds both
        // the values provider and the merged flow.
        val stateFlows = registry.flows.values.filterIsInstance<StateFlow<*>>()
        val valuesProvider = StateValuesProvider(stateFlows, 1)
        CombinedUiStateFlow(valuesProvider, MergedFlow(*stateFlows.toTypedArray()))
    }

    /**
     * Set once in init from the system notification setting, and it stays true when the app's
     * notifications are switched off.
     */
    var notificationsBlocked = false

    // Whether the login route was opened with the obsolete-version flag.
    val hasNewVersionAvailable = savedStateHandle.get<Boolean>("hasNewVersionAvailable") ?: false

    init {
        // If a version text is null, its default is used. The values are read once, so later
        // changes in versionManager do not reach this state.
        uiState.update { currentState ->
            currentState.copy(
                versionDialogTitle = versionManager.title.value
                    ?: versionManager.defaultTitle,
                versionDialogContent = versionManager.description.value ?: versionManager.defaultDescription
            )
        }

        NotificationManagerCompat.from(application).areNotificationsEnabled().let { isNotificationsEnabled ->
            notificationsBlocked = !isNotificationsEnabled
        }

        // The token is fetched only when the cached card number is empty. Its result goes to
        // WelcomeNameUpdater, which is given this view model.
        if (accountManager.cachedCardNumber.isEmpty()) {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnTokenSuccessListener(WelcomeNameUpdater(this)))
                .addOnFailureListener(FailureLogger())
        }

        // Each construction resets the account state to null.
        accountManager.getAccountState().value = null

        // "toast" carries a string resource id. If it is absent or -1, nothing is shown, and an id
        // that resolves to an empty string is skipped as well.
        savedStateHandle.get<Int>("toast")?.let { resourceId ->
            if (resourceId != -1) {
                application.getString(resourceId).takeIf { it.isNotEmpty() }?.let {
                    eventChannel.showError(it)
                }
            }
        }

        // For example, on API 31 with notifications enabled this is true, and on API 34 with the
        // permission already granted it is false.
        if (!notificationsBlocked && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(
                        application,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED)
        ) {
            // The prompt is shown only once.
            if (!cacheManager.getBoolean(PREFS_ASKED_NOTIFICATIONS_PERMISSION, false)) {
                setNotificationPromptVisible(true)
                // The flag is saved as soon as the prompt is raised, so it is set even if the user
                // closes the prompt without answering.
                cacheManager.edit { putBoolean(PREFS_ASKED_NOTIFICATIONS_PERMISSION, true) }
            }
        }
    }

    fun setNotificationPromptVisible(isVisible: Boolean) {
        uiState.update { it.copy(shouldShowPermissionNotificationDialog = isVisible) }
    }

    // The navigation flags are cleared as the screen navigates.
    fun onCreateAccount() {
        uiState.update { it.copy(shouldNavigateToCreateAccount = false) }
    }

    fun onForgottenPassword() {
        uiState.update { it.copy(shouldNavigateToForgottenPassword = false) }
    }

    // The dialog that sends to the system settings once the permission has been denied.
    fun updateShowNotificationPermissionDialog(isVisible: Boolean) {
        uiState.update { it.copy(shouldShowHandleNotificationDialog = isVisible) }
    }

    // The permission is granted (or needs no asking): the prompt closes.
    fun onNotificationDialogShown() {
        setNotificationPromptVisible(false)
    }

    fun updateAlreadySeenNotificationPermissionDialog(seen: Boolean) {
        // The key here is a literal, while the asked flag uses the file constant.
        cacheManager.edit { putBoolean("PREFS_SEEN_NOTIFICATIONS_DIALOG", seen) }
    }

    /**
     * This read goes through hasSeenNotificationsDialogProvider, not cacheManager.
     */
    fun hasAlreadySeenNotificationPermissionDialog(): Boolean = hasSeenNotificationsDialogProvider()()

    /**
     * This closes the prompt the same way onNotificationDialogShown does, and it leaves the stored
     * asked flag unchanged.
     */
    fun dismissDialog() {
        setNotificationPromptVisible(false)
    }
}

private const val PREFS_ASKED_NOTIFICATIONS_PERMISSION = "PREFS_ASKED_NOTIFICATIONS_PERMISSION"
