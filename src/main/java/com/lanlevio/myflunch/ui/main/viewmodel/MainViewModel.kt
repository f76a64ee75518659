/*
 * On every resume it first runs a maintenance check. When maintenance is not active, it refreshes
 * the account if an access token exists and the fidelity card number differs from the empty
 * string. Both steps run in viewModelScope and route ApiException and other exceptions to the
 * private handlers, so failures stay inside the coroutine. The handlers classify each error into
 * an ApiResponseError, and they post a MaintenanceEvent on the app bus for server errors outside
 * the listed codes.
 */
package com.lanlevio.myflunch.ui.main.viewmodel

import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import unnamed.AccountStore
import unnamed.ApiException
import unnamed.AppEvents
import unnamed.AuthBaseViewModel
import unnamed.ConsentController
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import unnamed.MaintenanceEvent
import unnamed.AuthTokenStore
import unnamed.MaintenanceManager
import unnamed.UserRepository
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class MainViewModel(
    authManager: UserRepository,
    private val trackingManager: ConsentController,
    private val accountManager: AccountStore,
    private val authTokenManager: AuthTokenStore,
    private val maintenanceManager: MaintenanceManager,
) : AuthBaseViewModel(authManager), DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            // Returning early when maintenance is active keeps the account refresh from running
            // during it.
            val isCheckMaintenance = checkMaintenance(this@MainViewModel)
            if (isCheckMaintenance) return@launch
            val hasAccessToken = authTokenManager.accessToken != null
            if (hasAccessToken) {
                // A null number is not equal to the empty string, so it still leads to a refresh.
                val fidelityCardNumber: String? = accountManager.fidelityCardNumber
                if (fidelityCardNumber != "") {
                    refreshAccount(this@MainViewModel)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun refreshAccount(viewModel: MainViewModel) {
            try {
                viewModel.accountManager.updateUserAttributes(isMainUpdate = false)
            } catch (e: ApiException) {
                viewModel.handleApiException(e)
            } catch (e: Exception) {
                viewModel.handleGeneralException(e)
            }
        }

        @JvmStatic
        suspend fun checkMaintenance(viewModel: MainViewModel): Boolean {
            val manager = viewModel.maintenanceManager
            try {
                manager.fetchMaintenance()
            } catch (e: ApiException) {
                viewModel.handleApiException(e)
            } catch (e: Exception) {
                viewModel.handleGeneralException(e)
            }
            // Read after the fetch even when the fetch failed, so a previously loaded value still
            // decides; with no info, maintenance counts as inactive.
            val isActive = manager.maintenanceInfos?.isMaintenanceActive() ?: false
            if (isActive) {
                AppEvents.bus.post(MaintenanceEvent())
            }
            return isActive
        }

    }

    private fun handleApiException(exception: ApiException) {
        val excluded = listOf("TRN_NOT_ENOUGH_POINTS",
            "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
            "ORDER_INVALID_PRICE_PLAN",
            "CUSTOMER_WRONG_OLD_PASSWORD",
            "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER")
        val code = exception.errorCode.toString()
        val error = exception.error
        val extraInfo = exception.extraInfo

        // Codes starting with "5" are server errors. For example, 404 goes to the first branch, as
        // does 500 with "TRN_NOT_ENOUGH_POINTS", while 503 with any other error becomes
        // maintenance. Extra info equal to the fixed value below also routes to maintenance.
        val isFiveCode = code.startsWith("5")
        if ((!isFiveCode || error in excluded) && extraInfo != "message = 72666332333234") {
            ApiResponseError(exception.errorCode, error, extraInfo)
        } else {
            // Server-side errors outside the known business codes are treated as maintenance
            AppEvents.bus.post(MaintenanceEvent())
            ApiResponseError(error = "maintenance")
        }
    }

    private fun handleGeneralException(exception: Exception) {
        exception.message
        ApiResponseError(error = exception.message)
    }
}
