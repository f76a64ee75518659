/*
 * View model for the app's loading screen. Construction clears legacy local data once, asks
 * Firebase for a push token when no card number is cached, and then calls load, which sets the
 * status to in progress and runs a ConnectivityLoadTask bound to this view model inside
 * viewModelScope. The suspend steps (maintenance check, version check, onboarding and account
 * loading, launch tracking) wrap each remote call in catchNetworkError, so failures come back as
 * values rather than exceptions. Results reach the screen only through uiState, which every step
 * changes by copying the current LoadUiState.
 */
package com.lanlevio.myflunch.ui.loading.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.batch.android.Batch
import com.google.firebase.messaging.FirebaseMessaging
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.fidelity.entities.FidelityPointsTuple
import com.lanlevio.myflunch.model.loading.LoadStatus
import com.lanlevio.myflunch.model.loading.LoadUiState
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.ApiException
import unnamed.AppEvents
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.AuthTokenStore
import unnamed.ConnectivityLoadTask
import unnamed.ErrorCodes
import unnamed.FailureLogger
import unnamed.FavoriteRouteResolver
import unnamed.FidelityRepository
import unnamed.LoadingMessageUpdater
import unnamed.MaintenanceEvent
import unnamed.MaintenanceManager
import unnamed.MigrationManager
import unnamed.OnTokenSuccessListener
import unnamed.OnboardingManager
import unnamed.RestaurantRepository
import unnamed.UserAccountRepository
import unnamed.VersionManager

/**
 * Several dependencies are public vals so that other code holding this view model can reach them.
 */
class LoadingViewModel(
    authManager: AuthRepository,
    private val restaurantManager: RestaurantRepository,
    val authTokenManager: AuthTokenStore,
    val accountManager: UserAccountRepository,
    private val versionManager: VersionManager,
    val onboardingManager: OnboardingManager,
    private val fidelityManager: FidelityRepository,
    val trackingManager: AnalyticsTracker,
    private val deeplinkNavigationManager: FavoriteRouteResolver,
    private val maintenanceManager: MaintenanceManager,
    application: Hilt_MyFlunchApplication?,
    migrationManager: MigrationManager,
) : AuthBaseViewModel(authManager) {
    /**
     * Writable state owned by this class; observers should collect uiStateFlow, its read-only
     * view.
     */
    val uiState = MutableStateFlow(LoadUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Holds the application weakly; the reference is empty when no application was supplied.
     */
    val contextRef: WeakReference<Context>

    init {
        // One-time cleanup of the legacy database and saved choice
        val migrationPrefs = migrationManager.preferences
        // The stored flag makes this cleanup run at most once per preferences store; apply writes
        // the change asynchronously.
        if (!migrationPrefs.getBoolean("PREFS_MIGRATION", false)) {
            migrationManager.context.deleteDatabase("brookies_data.db")
            val editor = migrationPrefs.edit()
            editor.remove("PREF_SAVE_CHOICE")
            editor.remove("PREF_SAVE_DATE")
            editor.putBoolean("PREFS_MIGRATION", true)
            editor.apply()
        }

        contextRef = WeakReference<Context>(application)

        // The token is requested only while no card number is cached; completion is forwarded to a
        // LoadingMessageUpdater holding this view model.
        if (accountManager.cachedCardNumber.isEmpty()) {
            val messageUpdater = LoadingMessageUpdater(this)
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnTokenSuccessListener(messageUpdater))
                .addOnFailureListener(FailureLogger())
        }

        // Called last, so the migration has run and contextRef is set before loading starts.
        load()
    }

    fun load() {
        // The status is set before the coroutine launches, so Do Not Disturb takes effect at once;
        // the task is cancelled when viewModelScope is.
        setLoadStatus(LoadStatus.InProgress)
        viewModelScope.launch {
            ConnectivityLoadTask(this@LoadingViewModel)(this)
        }
    }

    /**
     * Returns null on success. Because the function is inline, the block may contain suspend calls
     * when it is called from a suspend function. Example: code 404 returns its own error; 503 with
     * TRN_NOT_ENOUGH_POINTS returns its own error; 503 with any other error posts a
     * MaintenanceEvent and returns "maintenance". Any other exception yields only its message.
     */
    private inline fun catchNetworkError(block: () -> Unit): ApiResponseError? =
        try {
            block()
            null
        } catch (e: ApiException) {
            val handledErrors = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER",
            )
            if ((!e.errorCode.toString().startsWith("5") || e.error in handledErrors) &&
                e.errorMessage != "message = 72666332333234"
            ) {
                ApiResponseError(e.errorCode, e.error, e.errorMessage)
            } else {
                // Unhandled server errors are reported as maintenance
                AppEvents.bus.post(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            }
        } catch (e: Exception) {
            ApiResponseError(error = e.message)
        }

    suspend fun checkMaintenance(): Boolean {
        // Any failure fetching maintenance data returns false early, skipping the account reload
        // and the state update.
        if (catchNetworkError { maintenanceManager.fetchMaintenance() } != null) return false

        // Refresh account
        accountManager.loadAccount()

        // Missing maintenance data counts as not under maintenance.
        val isUnderMaintenance = maintenanceManager.maintenanceInfos?.isMaintenanceActive() ?: false
        uiState.update { state ->
            state.copy(isMaintenanceScreenRequested = isUnderMaintenance)
        }

        return isUnderMaintenance
    }

    suspend fun syncPushPermission(): Boolean {
        // Errors from the version check are ignored; only the stored flag is read afterwards.
        catchNetworkError { versionManager.checkVersion() }

        // The local holds the up-to-date flag. Example: false sets newVersionAvailable to true and
        // returns true; null returns false and leaves the state untouched.
        val isUpdateRequired = versionManager.isUpToDate.value ?: return false
        uiState.update { state ->
            state.copy(newVersionAvailable = !isUpdateRequired)
        }
        return !isUpdateRequired
    }

    suspend fun refreshAccount() {
        val networkError = catchNetworkError { onboardingManager.loadOnboarding() }

        // Navigation continues only when the error's code is in ERROR_CODES_TO_IGNORE.
        if (networkError?.error in ErrorCodes.ERROR_CODES_TO_IGNORE) {
            navigateNext()
        }
    }

    suspend fun navigateNext() {
        accountManager.loadAccount()
        fidelityManager.refreshCoupons()
        // Logged-in users stop here after the refresh; others who have not seen onboarding get the
        // Error status.
        if (isLoggedIn()) {
            return
        }
        if (!onboardingManager.preferences.getBoolean("PREFS_SEEN_ONBOARDING", false)) {
            setLoadStatus(LoadStatus.Error)
        }
    }

    fun isLoggedIn(): Boolean {
        // Both a stored access token and a non-empty fidelity card number are required.
        return authTokenManager.accessToken != null && accountManager.fidelityCardNumber.isNotEmpty()
    }

    suspend fun trackLaunch() {
        val userAccountError = catchNetworkError { accountManager.fetchUserAccount() }

        if (userAccountError == null) {
            trackingManager.userProperties["userStatus"] = "connecté"
            trackFidelityPoints()

            // Failures while updating user attributes are discarded.
            catchNetworkError { accountManager.updateUserAttributes(false) }

            val selectedRestaurant: RestaurantInfos? =
                restaurantManager.selectedRestaurantState.value

            if (selectedRestaurant != null) {
                val restaurantName = selectedRestaurant.name()
                    ?: ""
                val restaurantZip = selectedRestaurant.postalCode()
                    ?: ""

                // First, last and current restaurant properties all receive the same name and
                // postal code; absent values become empty strings.
                trackingManager.userProperties["firstRestaurant"] = restaurantName
                trackingManager.userProperties["firstRestaurantZip"] = restaurantZip

                trackingManager.userProperties["lastRestaurant"] = restaurantName
                trackingManager.userProperties["lastRestaurantZip"] = restaurantZip

                trackingManager.userProperties["currentRestaurant"] = restaurantName
                trackingManager.userProperties["currentRestaurantZip"] = restaurantZip
            }

            // With no current account, false is sent.
            AnalyticsTracker.sendPropertyForUserId(accountManager.currentAccount?.mobilePush ?: false)

            val userAccount: UserAccount? = accountManager.getAccountState().value

            if (userAccount != null) {
                trackingManager.updateConsentState(
                    "authMail",
                    null,
                    userAccount.newsletter
                )
                trackingManager.updateConsentState(
                    "authPushNotif",
                    null,
                    userAccount.mobilePush
                )
            }
        } else {
            // On failure, only codes in ERROR_CODES_TO_IGNORE lead to navigateNext.
            if (userAccountError.error in ErrorCodes.ERROR_CODES_TO_IGNORE) {
                navigateNext()
            }
        }

        // Runs after both the success and failure branches.
        deeplinkNavigationManager.resolveFavoriteRoute()
    }

    private suspend fun trackFidelityPoints() {
        // refreshCoupons runs only when loadCoupons returned an error.
        catchNetworkError { fidelityManager.loadCoupons() }
            ?.also { fidelityManager.refreshCoupons() }

        catchNetworkError {
            val fidelityPointsTuple: FidelityPointsTuple? = fidelityManager.refreshFidelityPoints()
            // Null points are recorded as "0"; an exception from refreshFidelityPoints skips all
            // three assignments.
            trackingManager.userProperties["firstFlunchPoints"] =
                fidelityPointsTuple?.fidelityPoints?.toString() ?: "0"
            trackingManager.userProperties["lastFlunchPoints"] =
                fidelityPointsTuple?.fidelityPoints?.toString() ?: "0"
            trackingManager.userProperties["currentFlunchPoints"] =
                fidelityPointsTuple?.fidelityPoints?.toString() ?: "0"
        }
    }

    fun setLoadStatus(status: LoadStatus) {
        // Do Not Disturb is on only while loading is in progress; any other status turns it off.
        Batch.Messaging.setDoNotDisturbEnabled(status == LoadStatus.InProgress)
        uiState.update { state ->
            state.copy(status = status)
        }
    }
}
