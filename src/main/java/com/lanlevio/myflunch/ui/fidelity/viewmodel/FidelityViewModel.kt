/*
 * Holds the loyalty screen state: card number, points, expiry date, rewards, coupons with their
 * images, the selected tab, and the loading and offline flags. Construction picks the starting tab
 * from the "fidelitytab" argument, copies the cached coupons, formats the card number and launches
 * loadInitialData. That routine loads rewards, refreshes points, reloads coupons and then fetches
 * coupon images. Each result is written into one MutableStateFlow, which is exposed read-only as
 * uiState. onResume, refreshFidelity and manualRefreshFidelity all rerun the routine, and onResume
 * first resets the state when the account's card number has changed.
 */
package com.lanlevio.myflunch.ui.fidelity.viewmodel

import android.content.Context

import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.fidelity.FidelityTab
import com.lanlevio.myflunch.model.fidelity.FidelityUiState
import com.lanlevio.myflunch.model.fidelity.entities.FidelityPointsTuple
import com.lanlevio.myflunch.model.myfapi.ApiResponseError

import java.lang.ref.WeakReference

import unnamed.AccountStore
import unnamed.ApiException
import unnamed.AuthBaseViewModel
import unnamed.CouponRepository
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import unnamed.MaintenanceEvent
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.SavedStateHandle
import unnamed.UserRepository
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import unnamed.AppEvents.eventBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

class FidelityViewModel constructor(
    authManager: UserRepository,
    private val accountManager: AccountStore,
    private val fidelityManager: CouponRepository,
    savedStateHandle: SavedStateHandle,
    application: Hilt_MyFlunchApplication
) : AuthBaseViewModel(authManager), DefaultLifecycleObserver {

    private val _uiState = MutableStateFlow(FidelityUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Steps that need a Context are skipped once this reference has been cleared.
     */
    private val appContext: WeakReference<Context> = WeakReference(application)

    init {
        (savedStateHandle.get<String>("fidelitytab") ?: "").takeUnless { it.isEmpty() }
            ?.let {
                // Any non-empty value other than "reward" selects Coupons; a missing or empty
                // argument leaves the default tab.
                selectTab(if (it == "reward") FidelityTab.Rewards else FidelityTab.Coupons)
            }
        _uiState.update {
            it.copy(coupons = fidelityManager.coupons.value)
        }

        viewModelScope.launch {
            loadInitialData()
        }

        val fidelityCardNumber = accountManager.fidelityCardNumber
        // The formatted number puts a space between characters, so "1234" becomes "1 2 3 4".
        _uiState.update {
            it.copy(
                fidelityCardNumber = fidelityCardNumber,
                formattedFidelityCardNumber = fidelityCardNumber.toCharArray().toList().joinToString(" ")
            )
        }
    }

    private suspend fun loadInitialData() {
        // The flag is cleared at the start of each load, so it reflects only the outcome of this
        // attempt.
        if (uiState.value.shouldDisplayNoInternetInfo) {
            setShouldDisplayNoInternetInfo(false)
        }
        val error: ApiResponseError? = try {
            val context = appContext.get()
            if (context != null) {
                // A null result leaves the previous rewards and the shimmering flag unchanged.
                val rewards = fidelityManager.loadRewards(context)
                if (rewards != null) {
                    _uiState.update {
                        it.copy(rewards = rewards, isShimmeringForced = false)
                    }
                }
            }
            null
        } catch (exception: ApiException) {
            toApiResponseError(exception)
        } catch (exception: Exception) {
            exception.message
            ApiResponseError(error = exception.message)
        }
        // Only the rewards step sets the offline flag, and points and coupons are still loaded
        // afterwards.
        if (error != null) {
            setShouldDisplayNoInternetInfo(true)
        }
        val fidelityPointsTuple: FidelityPointsTuple? = fidelityManager.refreshFidelityPoints()
        // Points and expiry date are written separately, so a missing field keeps its previous
        // value.
        fidelityPointsTuple?.fidelityPoints?.let { fidelityPoints ->
            _uiState.update {
                it.copy(points = fidelityPoints)
            }
        }
        fidelityPointsTuple?.fidelityPointsExpirationFormattedDate?.let { expirationDate ->
            _uiState.update {
                it.copy(expirationDate = expirationDate)
            }
        }
        // A failure here does not stop the routine; the coupon list below is still republished
        // from the repository's stored value.
        try {
            fidelityManager.loadCoupons()
        } catch (exception: ApiException) {
            toApiResponseError(exception)
        } catch (exception: Exception) {
            exception.message
            ApiResponseError(error = exception.message)
        }
        // The stored coupons and their visuals reach the screen.
        _uiState.update { it.copy(coupons = fidelityManager.coupons.value) }
        appContext.get()?.let { context ->
            val couponImages = fidelityManager.loadCouponImages(context)
            _uiState.update { it.copy(couponImages = couponImages) }
        }
    }

    // A 5xx status with an unhandled error code, or the maintenance message, means the service is in maintenance
    private fun toApiResponseError(exception: ApiException): ApiResponseError {
        val handledErrorCodes = listOf(
            "TRN_NOT_ENOUGH_POINTS",
            "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
            "ORDER_INVALID_PRICE_PLAN",
            "CUSTOMER_WRONG_OLD_PASSWORD",
            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
        )
        val statusCode = exception.errorCode
        // The status is checked by its first digit: 503 gives "503" and counts as a server error,
        // while 404 does not.
        val isServerError = statusCode.toString().startsWith("5")
        val errorCode = exception.error
        // Example: a 404 keeps its status, code and message, and so does a 500 carrying
        // "TRN_NOT_ENOUGH_POINTS". A 500 with any other code, or the one listed message, emits a
        // MaintenanceEvent and returns the error "maintenance".
        return if ((!isServerError || handledErrorCodes.contains(errorCode)) &&
            exception.errorMessage != "message = 72666332333234"
        ) {
            ApiResponseError(statusCode, errorCode, exception.errorMessage)
        } else {
            eventBus.tryEmit(MaintenanceEvent())
            ApiResponseError(error = "maintenance")
        }
    }

    fun selectTab(currentTab: FidelityTab) {
        _uiState.update {
            it.copy(currentTab = currentTab)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        val fidelityCardNumber = accountManager.fidelityCardNumber
        // An empty card number from the account never triggers a reset. A changed number zeroes
        // the points, switches to Rewards and forces shimmering until a rewards load sets it back
        // to false.
        if (fidelityCardNumber.isNotEmpty() && _uiState.value.fidelityCardNumber != fidelityCardNumber) {
            val fidelityCardNumber = accountManager.fidelityCardNumber
            _uiState.update {
                it.copy(
                    points = 0,
                    fidelityCardNumber = fidelityCardNumber,
                    formattedFidelityCardNumber = fidelityCardNumber.toCharArray().toList().joinToString(" "),
                    currentTab = FidelityTab.Rewards,
                    isShimmeringForced = true
                )
            }
        }

        viewModelScope.launch {
            refreshOnResume()
        }
    }

    private fun refreshOnResume() {
        viewModelScope.launch {
            loadInitialData()
        }
    }

    /**
     * Public entry point for the same reload that onResume starts.
     */
    fun refreshFidelity() = refreshOnResume()

    // A pull to refresh shows the indicator while the data reloads.
    fun manualRefreshFidelity() {
        viewModelScope.launch {
            // The indicator stays on until loadInitialData returns, because both updates run in
            // the same coroutine around the awaited call.
            _uiState.update { it.copy(isManualReloading = true) }
            loadInitialData()
            _uiState.update { it.copy(isManualReloading = false) }
        }
    }

    private fun setShouldDisplayNoInternetInfo(shouldDisplayNoInternetInfo: Boolean) {
        _uiState.update { state ->
            state.copy(shouldDisplayNoInternetInfo = shouldDisplayNoInternetInfo)
        }
    }
}
