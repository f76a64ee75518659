/*
 * Drives a multi-step account creation form, keeping the whole form in one MutableStateFlow of
 * CreateAccountUiState that every setter and update function copies field by field. The
 * geolocation status, the place search state and the error toasts live in their own flows, and
 * combinedState merges them with the form flow for the screen. A picked place or a refreshed
 * location sets selectedPosition and reloads the restaurant list, and getDistanceLabel measures
 * from that same position. Leaving the Infos step through goToStep requires a format check of the
 * e-mail and then a server check, while the final submit is handed to createAccountContinuation.
 */
package com.lanlevio.myflunch.ui.createaccount.viewmodel

import android.text.TextUtils
import android.util.Patterns
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.checkemail.CapEmailResult
import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AccountStore
import unnamed.CacheManager
import unnamed.ErrorToastController
import unnamed.LocationPermissionCheck
import unnamed.ReCaptchaManager
import unnamed.RestaurantManager
import unnamed.UserRepository
import unnamed.createAccountContinuation
import unnamed.RestaurantTrackingCoroutine
import java.util.Date
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ApiException
import unnamed.AppEventBus
import unnamed.AuthBaseViewModel
import unnamed.CombinedUiStateFlow
import unnamed.ConsentController
import unnamed.CreateAccountStateCombiner
import unnamed.LocationProvider
import unnamed.MaintenanceEvent
import unnamed.PlacesSearchManager

/**
 * authManager is passed to AuthBaseViewModel and not stored here, yet checkEmail still reaches it
 * by that name, so the base class must expose it.
 */
class CreateAccountViewModel(
    authManager: UserRepository,
    val restaurantManager: RestaurantManager,
    val accountManager: AccountStore,
    savedStateHandle: SavedStateHandle,
    private val cacheManager: CacheManager,
    val trackingManager: ConsentController,
    val application: Hilt_MyFlunchApplication,
    val reCaptchaManager: ReCaptchaManager
) : AuthBaseViewModel(authManager) {
    /**
     * Every change goes through update, so each setter replaces the whole state with one atomic
     * copy and concurrent setters cannot lose each other's fields.
     */
    private val _uiState = MutableStateFlow(value = CreateAccountUiState())
    val uiState get() = _uiState
    /**
     * Built in a field initializer, so it exists before init runs. Its callbacks route the search
     * text into restaurantSearchPrefix, and route a chosen place into selectedPosition followed by
     * a reload.
     */
    val placeSearchManager = PlacesSearchManager(
        application = application,
        scope = viewModelScope,
        onInputChanged = ::onPlaceSearchInputChanged,
        onPlaceSelected = ::onSelectedPlacePositionChanged
    )
    /**
     * Shares cacheManager with the camera dialog flag. Its statusFlow is read both by
     * combinedState and by the status callback below.
     */
    val geolocationManager = LocationProvider(
        context = application,
        cacheManager = cacheManager,
        scope = viewModelScope,
        callback = ::onGeolocationComponentStatusChanged
    )
    val errorMessages = ErrorToastController()
    /**
     * The same array is given to CreateAccountStateCombiner for the initial value and again on
     * each combine emission. The lambda ignores the emitted values and rebuilds the state by
     * reading the four flows itself, in this order.
     */
    val combinedState = arrayOf<StateFlow<*>>(
        _uiState,
        geolocationManager.statusFlow,
        placeSearchManager.stateFlow,
        errorMessages.uiState
    ).let { stateFlows ->
        CombinedUiStateFlow(CreateAccountStateCombiner(stateFlows), combine(*stateFlows) { CreateAccountStateCombiner(stateFlows)() })
    }
    /**
     * Origin for restaurant searches and distance labels. Whichever comes last sets it: the last
     * known location from init, a picked place, or refreshLocation. While it is null, searches run
     * without coordinates and distance labels are empty.
     */
    private var selectedPosition: LatLng? = null
    var isLocating = false
    /**
     * Holds the running geocode-and-reload job so that refreshLocation can cancel it before
     * starting another one.
     */
    private var geocodingJob: Job? = null

    fun setShouldRedirectToLogin(shouldRedirectToLogin: Boolean) {
        _uiState.update { state ->
            state.copy(shouldRedirectToLogin = shouldRedirectToLogin)
        }
    }

    fun setNewsletterOptIn(optIn: Boolean) {
        _uiState.update { state -> state.copy(isNewsletterSubscribed = optIn) }
    }

    fun setEmailAlreadyUsedDialogVisible(visible: Boolean) {
        _uiState.update { state -> state.copy(shouldShowEmailAlreadyUsedDialog = visible) }
    }

    fun setAcceptedTerms(accepted: Boolean) {
        _uiState.update { state ->
            state.copy(isCguAccepted = accepted)
        }
    }

    fun setPasswordVisible(passwordVisible: Boolean) {
        _uiState.update { state -> state.copy(isPasswordVisible = passwordVisible) }
    }

    fun setLoading(isLoading: Boolean) {
        _uiState.update { state -> state.copy(isBusy = isLoading) }
    }

    /**
     * Null and empty both store an empty string, so the state field is never null.
     */
    fun setErrorMessage(message: String?) {
        _uiState.update { state -> state.copy(emailErrorLabel = message ?: "") }
    }

    fun setCardError(message: String?) {
        _uiState.update { state -> state.copy(cardCodeError = message ?: "") }
    }

    fun setRestaurants(restaurants: List<RestaurantInfos>) {
        _uiState.update { state -> state.copy(restaurantResults = restaurants) }
    }

    fun setRestaurantReference(newRestaurantReference: String) {
        _uiState.update { state -> state.copy(selectedRestaurantReference = newRestaurantReference) }
    }

    fun setCardCodeValid(valid: Boolean) {
        _uiState.update { state -> state.copy(isValidCardCode = valid) }
    }

    fun setBirthdayLabel(newBirthdayLabel: String) {
        _uiState.update { state -> state.copy(birthdayLabel = newBirthdayLabel) }
    }

    /**
     * Returns true only when the server answered without an error and with no sMessage. Every
     * failure shows a toast and returns false, which keeps goToStep on Infos.
     */
    private suspend fun checkEmail(): Boolean {
        var result: CapEmailResult? = null
        // The try expression yields the error to report, or null on success; on success, result
        // holds the answer.
        val emailError = try {
            result = authManager.checkEmail(_uiState.value.email) as CapEmailResult?
            null
        } catch (e: ApiException) {
            // Server errors (code starting with 5) outside this list, or the marker message, mean maintenance
            val errorFilter = listOf(
                "TRN_NOT_ENOUGH_POINTS",
                "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK",
                "ORDER_INVALID_PRICE_PLAN",
                "CUSTOMER_WRONG_OLD_PASSWORD",
                "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"
            )
            val code = e.errorCode
            // An error is regular when its code does not start with 5, or its name is in the list,
            // and it does not carry the marker extra info. Example: 503 with TRN_NOT_ENOUGH_POINTS
            // is regular, while 503 with any other name emits MaintenanceEvent. A 400 is regular
            // unless it carries the marker.
            val isRegularError =
                (!code.toString().startsWith("5") || e.error in errorFilter) && e.extraInfo != "message = 72666332333234"

            if (isRegularError) {
                ApiResponseError(code, e.error, e.extraInfo)
            } else {
                AppEventBus.events.tryEmit(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            }
        } catch (e: Exception) {
            e.message
            ApiResponseError(error = e.message)
        }

        if (emailError != null) {
            errorMessages.showError(emailError.userFriendlyMessage ?: "")
            return false
        }

        // A null answer without an error also counts as a failure.
        val res = result ?: return false
        // Any sMessage fails the check. A disposable address first swaps in its own text.
        // isEmailValid then picks the toast: either the generic unknown error, which also replaces
        // desc, or the invalid e-mail text.
        res.sMessage?.let {
            var desc = it
            if (res.sCodeTraitement == "adresse jetable") {
                desc =
                    application.getString(R.string.screen_personal_info_capemail_disposable_error)
            }
            if (isEmailValid(res)) {
                desc = application.getString(R.string.generic_unknown_error_message)
                errorMessages.showError(desc)
            } else {
                errorMessages.showError(
                    application.getString(R.string.screen_create_account_error_email)
                )
            }

            // The inline e-mail label shows desc, while the toast shows one of the texts above.
            setErrorMessage(desc)
            return false
        }
        return true
    }

    fun setBusy(busy: Boolean) {
        _uiState.update { applause -> applause.copy(isBusy = busy) }
    }

    /**
     * Choosing the virtual card clears any typed card code and unselects the physical choice. Each
     * of these two setters calls the other only while the other flag is still set, so the mutual
     * call stops after one hop.
     */
    fun setVirtualCardChoiceSelected(selected: Boolean) {
        _uiState.update { state ->
            state.copy(
                isVirtualCardChoiceSelected = selected,
                cardCode = ""
            )
        }
        if (selected && _uiState.value.isPhysicalCardChoiceSelected) {
            setPhysicalCardChoiceSelected(false)
        }
    }

    fun setPhysicalCardChoiceSelected(selected: Boolean) {
        _uiState.update { state ->
            state.copy(isPhysicalCardChoiceSelected = selected)
        }
        if (selected && _uiState.value.isVirtualCardChoiceSelected) setVirtualCardChoiceSelected(false)
    }

    /**
     * Example: 1402123456789 passes, while 1403123456789 or a 12-digit code fails. A failure marks
     * the code invalid, shows the label and sends a tracking event whose last value embeds the
     * shown error text.
     */
    fun validatePhysicalCard() {
        val cardCode = _uiState.value.cardCode
        val errorCarte =
            application.getString(R.string.screen_create_account_add_physical_generic_error_label)
        // A physical card number has 13 digits and starts with 1402 or 1404
        val result = TextUtils.isDigitsOnly(
            cardCode
        ) && cardCode.length == 13 && (cardCode.startsWith("1402") || cardCode.startsWith("1404"))
        if (result) {
            setCardError("")
            setCardCodeValid(true)
        } else {
            setCardCodeValid(false)
            setCardError(errorCarte)
            trackingManager.trackEvent(
                label = "navigation_inscription",
                eventCategory = "inscription",
                eventAction = "navigation",
                eventLabel = "inscription",
                "4-validation",
                "part-2_scanner-carte",
                "error_$errorCarte"
            )
        }
    }

    init {
        // The e-mail handed over by the route (createaccount?email=) prefills the form.
        _uiState.update { it.copy(email = savedStateHandle.get<String>("email").orEmpty()) }
        // The fused client's last location seeds selectedPosition for distance labels. A null
        // location or any failure leaves it unset.
        try {
            LocationServices.getFusedLocationProviderClient(application).also { locationClient ->
                locationClient.lastLocation
                    .addOnSuccessListener { location -> location?.let { selectedPosition = LatLng(it.latitude, it.longitude) } }
                    .addOnFailureListener { it.message }
            }
        } catch (e: Exception) {
        }
    }

    private fun onPlaceSearchInputChanged(input: String) {
        _uiState.update { state -> state.copy(restaurantSearchPrefix = input) }
    }

    /**
     * A picked place replaces any device position and reloads right away.
     */
    private fun onSelectedPlacePositionChanged(position: LatLng) {
        selectedPosition = position
        loadRestaurants()
    }

    /**
     * The status value is not used. Any change triggers a refresh. It is posted to the main loop,
     * so it never runs inside the construction of geolocationManager, whose first status reaches
     * here at once.
     */
    private fun onGeolocationComponentStatusChanged(status: Unit) {
        // The status is read from the flow when the posted block runs, not taken from the
        // argument, so the block sees the latest value.
        viewModelScope.launch(Dispatchers.Main) { LocationPermissionCheck(geolocationManager.statusFlow.value.status, this@CreateAccountViewModel) }
    }

    /**
     * Returns without any change when no last location is known. The coordinates are copied into
     * locals, so the launched job uses this location even if selectedPosition changes later.
     */
    suspend fun refreshLocation() {
        val location = geolocationManager.getLastLocation() ?: return
        selectedPosition = location
        val latitude = selectedPosition?.latitude
        val longitude = selectedPosition?.longitude
        if (latitude != null && longitude != null) {
            geocodingJob?.cancel()
            geocodingJob = viewModelScope.launch {
                placeSearchManager.updateLocation(LatLng(latitude, longitude))
                loadRestaurants()
            }
        }
    }

    fun goToStep(newStep: CreateAccountStep) {
        viewModelScope.launch {
            // Only leaving Infos is validated. The step changes only if the e-mail matches the
            // platform pattern and then passes checkEmail; otherwise loading is reset and the step
            // stays. Leaving any other step changes it at once.
            if (_uiState.value.currentStep == CreateAccountStep.Infos) {
                setLoading(
                    true
                )
                val email = _uiState.value.email
                // isNullOrEmpty short-circuits, so the matcher never sees a null or empty address.
                // For example, a@b fails the pattern and shows both the inline label and a toast.
                if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    setErrorMessage(
                        application.getString(
                            R.string.screen_login_email_regex_error_label
                        )
                    )
                    errorMessages.showError(application.getString(R.string.screen_create_account_error_email))


                    setLoading(
                        false
                    )
                    return@launch
                }
                if (!checkEmail()) {
                    setLoading(
                        false
                    )
                    return@launch
                }
            }

            // Reached only when validation passed or was not needed.
            _uiState.update { state ->
                state.copy(currentStep = newStep)
            }
            setLoading(
                false
            )
        }
    }

    fun updateCivility(civility: String) = _uiState.update { it.copy(civility = civility) }

    fun updateFirstname(firstname: String) = _uiState.update { it.copy(firstname = firstname) }

    // The picked date is shown in the field as day/month/year.
    fun updateBirthday(birthday: Date?) = _uiState.update {
        // A null date clears both the date and its label.
        it.copy(birthday = birthday, birthdayLabel = birthday?.let { date -> SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(date) } ?: "")
    }

    fun updatePassword(password: String) = _uiState.update { it.copy(password = password) }

    fun updateConfirmPassword(password: String) = _uiState.update { it.copy(confirmPassword = password) }

    fun updateBirthdayDatePickerVisibility(visible: Boolean) = _uiState.update { it.copy(isBirthdayDatePickerVisible = visible) }

    fun updateIsWebViewVisible(visible: Boolean) = _uiState.update { it.copy(isWebViewVisible = visible) }

    fun updateCurrentWebViewUrl(url: String) = _uiState.update { it.copy(currentWebViewUrl = url) }

    fun updateScanViewVisibility(visible: Boolean) = _uiState.update { it.copy(isScanViewDisplayed = visible) }

    fun updateShouldRequestCamera(request: Boolean) = _uiState.update { it.copy(shouldRequestCamera = request) }

    fun updateCameraSettingsDialogVisibility(visible: Boolean) = _uiState.update { it.copy(isCameraSettingsDialogDisplayed = visible) }

    // Hiding the camera dialog records that it has been seen, as the card creation does.
    fun updateCameraDialogVisibility(visible: Boolean) {
        _uiState.update { it.copy(isCameraDialogDisplayed = visible) }
        if (!visible) cacheManager.edit().putBoolean("PREFS_SEEN_CAMERA_DIALOG", true).apply()
    }

    /**
     * Reads the key written when the camera dialog is hidden, and is false until that has happened
     * once.
     */
    fun hasAlreadySeenCameraPermissionDialog() = cacheManager.getBoolean("PREFS_SEEN_CAMERA_DIALOG", false)

    // The camera is granted: the request ends and the scanner opens.
    fun onCameraReady() = _uiState.update { it.copy(shouldRequestCamera = false, isScanViewDisplayed = true) }

    fun errorShown() = _uiState.update { it.copy(isErrorToastDisplayed = false) }

    // Leaving the restaurant step tracks the chosen restaurant; entering it loads the restaurants.
    fun goToNextStep() {
        // The step is read here because goToStep changes it later, inside its own coroutine. Infos
        // leads to Restaurant and starts loading restaurants at once, before the e-mail check
        // ends. Restaurant leads to Fidelity, and any other step leads to Completion.
        val step = _uiState.value.currentStep
        if (step == CreateAccountStep.Restaurant) {
            // Tracking runs in its own coroutine with the reference as it is at this moment,
            // separate from the step change.
            viewModelScope.launch { RestaurantTrackingCoroutine(this@CreateAccountViewModel, _uiState.value.selectedRestaurantReference).run() }
        }
        goToStep(when (step) {
            CreateAccountStep.Infos -> CreateAccountStep.Restaurant.also { loadRestaurants() }
            CreateAccountStep.Restaurant -> CreateAccountStep.Fidelity
            else -> CreateAccountStep.Completion
        })
    }

    // The submit runs in createAccountContinuation: reCAPTCHA, the body, enroll, the result flags.
    fun createAccount() {
        viewModelScope.launch { createAccountContinuation(this@CreateAccountViewModel) }
    }

    // The position is refreshed once geolocation is ready (LocationPermissionCheck).
    fun requestGeolocation() {
        // isLocating is set before the status changes, so whatever reacts to PermissionChecking
        // can already see it.
        isLocating = true
        geolocationManager.setStatus(GeolocationComponentStatus.PermissionChecking)
    }

    // The restaurants nearest the selected position, or all of them without one.
    private fun loadRestaurants() {
        // Each call launches a new fetch with no cancellation, so the fetch that finishes last
        // sets restaurantResults. A failure keeps the previous list and shows the exception
        // message.
        viewModelScope.launch {
            try {
                setRestaurants(restaurantManager.fetchNearbyRestaurants(selectedPosition?.latitude, selectedPosition?.longitude, true))
            } catch (e: Exception) {
                errorMessages.showError(e.message ?: "")
            }
        }
    }

    /**
     * Returns an empty string when either end is unknown. The distance is formatted with one
     * decimal in the default locale, so 2.36 becomes 2.4, or 2,4 in a locale with a decimal comma,
     * before it goes into the resource string.
     */
    fun getDistanceLabel(latitude: Double?, longitude: Double?): String {
        val position = selectedPosition
        if (position == null || latitude == null || longitude == null) return ""
        val distance = LocationProvider.Haversine.haversineDistance(position.latitude, position.longitude, latitude, longitude)
        return application.getString(R.string.restaurant_bottom_sheet_distance, "%.1f".format(distance))
    }
}
