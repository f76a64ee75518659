/*
 * Runs an OAuth authorization-code login with PKCE and then loads the signed-in account. The init
 * block makes a random verifier, hashes it into the challenge and publishes the authorize URL in
 * the state flow. When the redirect returns a code, exchangeAuthorizationCode trades it with that
 * same verifier; authenticate then fetches the account and, for cardholders, the card image,
 * coupons and attributes before resolving the favorite route. Results reach the UI as flags copied
 * into the one AuthUiState in state, and API failures go through toApiError, which can post a
 * maintenance event.
 */
package com.lanlevio.myflunch.ui.authentication

import android.net.Uri
import android.provider.Settings
import android.util.Base64
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import unnamed.ApiException
import unnamed.AppEvents
import unnamed.AuthBaseViewModel
import unnamed.AuthRepository
import unnamed.AuthUiState
import unnamed.AnalyticsTracker
import unnamed.ConsentController
import unnamed.FavoriteRouteResolver
import unnamed.FidelityRepository
import unnamed.MaintenanceEvent
import unnamed.UserAccountRepository

class AuthenticationViewModel(
    val application: Hilt_MyFlunchApplication,
    authManager: AuthRepository,
    val accountManager: UserAccountRepository,
    val fidelityManager: FidelityRepository,
    val deeplinkNavigationManager: FavoriteRouteResolver,
    trackingManager: ConsentController,
) : AuthBaseViewModel(authManager) {
    /**
     * Both the setters and direct state.update calls write this flow, and uiState is a read-only
     * view of it, so collectors of uiState see every change.
     */
    val state = MutableStateFlow(AuthUiState())

    val uiState: StateFlow<AuthUiState> = state.asStateFlow()
    /**
     * Set once in init and must stay unchanged until the exchange sends it, because PKCE checks it
     * against the challenge already placed in the authorize URL.
     */
    var codeVerifier: String = ""
    var authorizationCode: String = ""

    /**
     * Each setter uses update, which retries a compare-and-set on the current value, so one flag
     * changes without overwriting fields written concurrently.
     */
    fun setLoading(loading: Boolean) {
        state.update {
            it.copy(isLoading = loading)
        }
    }

    fun setProcessing(processing: Boolean) {
        state.update {
            it.copy(isProcessing = processing)
        }
    }

    fun setError(error: Boolean) {
        state.update {
            it.copy(isError = error)
        }
    }

    init {
        // Loading stays on from construction until a result path turns it off; the weak-password
        // branch never turns it off.
        setLoading(true)
        authorizationCode = ""
        codeVerifier = ""
        // PKCE: random code verifier and its SHA-256 (S256) challenge
        val randomBytes = ByteArray(32)
        // 32 random bytes encode to 43 unpadded Base64 characters, inside the 43 to 128 length
        // PKCE allows.
        SecureRandom().nextBytes(randomBytes)
        codeVerifier =
            Base64.encodeToString(randomBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        val androidId = Settings.Secure.getString(
            application.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val consentStatus = trackingManager.consentState
        // A null preferences object or a missing key both give a null appInstanceId.
        val appInstanceId = trackingManager.preferences?.getString("APP_INSTANCE_ID", null)

        // The hash is taken over the verifier's Base64 text, not the raw bytes, as S256 requires;
        // the 32-byte digest again encodes to 43 characters.
        val codeChallenge = Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray()),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )

        val url = Uri.Builder()
            .scheme("https")
            .authority("connect.diner.example")
            .appendPath("diner")
            .appendPath("oauth")
            .appendPath("authorize")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", "YOUR_CLIENT_ID")
            .appendQueryParameter("redirect_uri", "exampleapp://loginSuccess")
            .appendQueryParameter("code_challenge", codeChallenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .appendQueryParameter("session_id", appInstanceId)
            .appendQueryParameter("device_id", androidId)
            .appendQueryParameter(
                "consent_status",
                consentStatus.toString()
            )

        // Only the finished URL is stored; it holds the challenge, while the verifier stays in
        // this object.
        state.update { it.copy(authorizeUrl = url.build().toString()) }
    }

    fun updateNavigateLoginStatus(url: String) = state.update { it.copy(loginUrl = url) }

    /**
     * The code caught on the redirect is traded with the verifier for the tokens; a weak password
     * goes to its forced change, any other login fetches the account.
     */
    fun exchangeAuthorizationCode(code: String) {
        authorizationCode = code
        viewModelScope.launch {
            // Any exception becomes a null token, so every exchange failure ends in the same error
            // state with loading off.
            val token = try {
                authManager.exchangeAuthCode(authorizationCode, codeVerifier)
            } catch (exception: Exception) {
                null
            }
            when {
                token == null -> setError(true).also { setLoading(false) }
                // Only mustResetPassword changes here; loading and processing keep their values.
                token.isWeakPassword -> state.update { it.copy(mustResetPassword = true) }
                else -> authenticate()
            }
        }
    }

    /**
     * A loadCoupons failure is caught and turned into an error value, and refreshCoupons runs
     * either way, so that failure does not end the login.
     */
    suspend fun fetchFidelity() {
        var apiFidelityError: ApiResponseError? = null

        try {
            fidelityManager.loadCoupons()
        } catch (exception: ApiException) {
            apiFidelityError = exception.toApiError()
        } catch (exception: Exception) {
            apiFidelityError = ApiResponseError(error = exception.message)
        }

        fidelityManager.refreshCoupons()

        apiFidelityError?.error
    }

    suspend fun authenticate() {
        var apiUserUpdateError: ApiResponseError? = null

        try {
            accountManager.fetchUserAccount()
        } catch (exception: ApiException) {
            apiUserUpdateError = exception.toApiError()
        } catch (exception: Exception) {
            apiUserUpdateError = ApiResponseError(error = exception.message)
        }

        // Read before the error check, but a failed fetch returns below first; a missing account
        // state counts as no card.
        val hasCard: Boolean = accountManager.getAccountState().value?.hasFidelity ?: false

        if (apiUserUpdateError != null) {
            setProcessing(false)
            setError(true)
            setLoading(false)
            return
        }
        // Reached only after a successful fetch; a null account or a null mobilePush sends false.
        AnalyticsTracker.sendPropertyForUserId(accountManager.currentAccount?.mobilePush == true)
        // Without a card the sheet is shown and processing stays false; with one, the card image,
        // coupons and attributes load in that order before the route is resolved.
        if (!hasCard) {
            state.update {
                it.copy(showNoCardSheet = true)
            }
            setLoading(false)
        } else {
            accountManager.updateFidelityCardImage(application)
            fetchFidelity()
            // Attribute errors are caught, so the favorite route is still resolved and processing
            // is still set to true.
            try {
                accountManager.updateUserAttributes(true)
            } catch (exception: ApiException) {
                apiUserUpdateError = exception.toApiError()
            } catch (exception: Exception) {
                apiUserUpdateError = ApiResponseError(error = exception.message)
            }

            deeplinkNavigationManager.resolveFavoriteRoute()

            setProcessing(true)
            setLoading(false)
        }
    }

    companion object {
        // Server errors (5xx) outside the known business errors are reported as maintenance
        private fun ApiException.toApiError(): ApiResponseError {
            val excludedErrors = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
            )

            // The code's text is tested, so 500 or 503 both match; for example 503 with
            // CUSTOMER_WRONG_OLD_PASSWORD skips this branch and keeps its details, while 500 with
            // any unlisted error posts MaintenanceEvent.
            return when {
                this.errorCode.toString()
                    .startsWith("5") && !excludedErrors.contains(
                    this.error
                ) -> {
                    AppEvents.bus.post(MaintenanceEvent())
                    ApiResponseError(error = "maintenance")
                }

                // Any other extraInfo keeps the server's code, error and extraInfo; only this
                // exact extraInfo text is turned into maintenance.
                this.extraInfo != "message = 72666332333234" -> ApiResponseError(
                    this.errorCode,
                    this.error,
                    this.extraInfo
                )

                else -> {
                    AppEvents.bus.post(MaintenanceEvent())
                    ApiResponseError(error = "maintenance")
                }
            }
        }
    }
}
