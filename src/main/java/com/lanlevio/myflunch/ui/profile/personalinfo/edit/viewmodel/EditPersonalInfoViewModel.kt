package com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.checkemail.CapEmailResult
import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R
import java.util.ArrayList
import java.util.logging.Level
import unnamed.AccountFormats
import unnamed.AccountManager
import unnamed.ApiException
import unnamed.AuthManager
import unnamed.BaseViewModel
import unnamed.CacheManager
import unnamed.CombinedUiStateFlow
import unnamed.CombinedUiStateValue
import unnamed.CoroutineStarter
import unnamed.DefaultPrefixOrder
import unnamed.DerivedStateFlow
import unnamed.EventBus
import unnamed.GeolocationManager
import unnamed.GeolocationStatusChangedRef
import unnamed.InitialLoadTask
import unnamed.LastLocationReceived
import unnamed.LaunchedJob
import unnamed.ListFactory
import unnamed.ListSorting
import unnamed.LocationClients
import unnamed.LocationFailureListener
import unnamed.LocationSuccessAdapter
import unnamed.MaintenanceEvent
import unnamed.MessageState
import unnamed.MutableStateDataFlow
import unnamed.ParsedPhoneNumber
import unnamed.PhoneCountry
import unnamed.PhoneNumberTools
import unnamed.PhoneParseException
import unnamed.PhoneRegions
import unnamed.PlaceSearchInputChangedRef
import unnamed.PlaceSearchManager
import unnamed.PositionSearchTask
import unnamed.RestaurantManager
import unnamed.SelectedPlacePositionChangedRef
import unnamed.SelectedPrefixOrder
import unnamed.StateDataFlows
import unnamed.StringMatching
import unnamed.StringSearch
import unnamed.UserTitle
import unnamed.ViewModelScopes

class EditPersonalInfoViewModel(
    val accountManager: AccountManager,
    authManager: AuthManager,
    cacheManager: CacheManager,
    val restaurantManager: RestaurantManager,
    val context: Hilt_MyFlunchApplication
) : BaseViewModel(authManager) {

    var isBusy: Boolean = false
    var currentPosition: LatLng? = null
    var searchJob: LaunchedJob? = null

    val uiState: MutableStateDataFlow<EditPersonalInfoUiState> = StateDataFlows.create(EditPersonalInfoUiState())

    /**
     * Default limit until a prefix has been applied.
     */
    var maxPhoneLength: Int = 16
    val countryLabels: ArrayList<String> = ArrayList()
    val phonePrefixes: ArrayList<String> = ArrayList()

    val placeSearchManager: PlaceSearchManager = PlaceSearchManager(context, ViewModelScopes.of(this), PlaceSearchInputChangedRef(1, this, EditPersonalInfoViewModel::class.java, "onPlaceSearchInputChanged", "onPlaceSearchInputChanged(Ljava/lang/String;)V", 0), SelectedPlacePositionChangedRef(1, this, EditPersonalInfoViewModel::class.java, "onSelectedPlacePositionChanged", "onSelectedPlacePositionChanged(Lcom/google/android/gms/maps/model/LatLng;)V", 0))
    val geolocationManager: GeolocationManager = GeolocationManager(context, cacheManager, ViewModelScopes.of(this), GeolocationStatusChangedRef(1, this, EditPersonalInfoViewModel::class.java, "onGeolocationComponentStatusChanged", "onGeolocationComponentStatusChanged(Lcom/lanlevio/myflunch/model/geolocation/GeolocationComponentStatus;)V", 0))
    val emailMessages: MessageState = MessageState()

    /**
     * Combines the edit state, geolocation, place search and email messages into one observable
     * screen state.
     */
    val screenState = run {
        val flows = arrayOf(uiState, geolocationManager.state, placeSearchManager.state, emailMessages.state)
        DerivedStateFlow(CombinedUiStateValue(flows), CombinedUiStateFlow(flows.copyOf()))
    }

    init {
        val account = accountManager.accountState().value as UserAccount?
        if (account != null) {
            val phone = account.phone()
            val prefix = AccountFormats.phonePrefix(phone, account.countryCode())
            // Stored numbers starting with "0" keep the text after that "0"; others keep the text
            // after the prefix. If the delimiter is absent, the whole number is kept.
            onPhoneChanged(StringSearch.substringAfter(phone, if (!StringMatching.startsWith(phone, "0", false)) prefix else "0", phone))
            // This runs after onPhoneChanged, so the initial phone is length-checked against the
            // default 16. The region-specific limit applies only to later edits.
            onPrefixChanged(prefix)
            // This is a compare-and-set retry loop. If another update replaces uiState between the
            // read and the write, the copy is rebuilt from the newer value, so that update is not
            // lost.
            do {
                val current = uiState.value
                val email = account.email()
                val accountTitle = account.title
                // Unknown title codes map to an empty label.
                val title = UserTitle.entries.firstOrNull { it.apiCode == accountTitle }?.label ?: ""
                val lastName = account.lastName ?: ""
                val firstName = account.firstName ?: ""
                val birthdateAsDate = AccountFormats.parseDate(account.birthDate)
                val birthdate = account.birthdate()
                val countryName = account.countryName ?: ""
                val street = account.street ?: ""
                val zipCode = account.zipCode ?: ""
                val city = account.city ?: ""
                val house = account.house ?: ""
                val addrLine1 = account.addrLine1 ?: ""
                val addrLine2 = account.addrLine2 ?: ""
            } while (!uiState.compareAndSet(current, current.copy(email = email, title = title, lastName = lastName, firstName = firstName, birthDate = birthdateAsDate, birthdate = birthdate, countryName = countryName, zipCode = zipCode, city = city, street = street, house = house, addrLine1 = addrLine1, addrLine2 = addrLine2)))
        }
        val countries = PhoneCountry.entries.iterator()
        while (countries.hasNext()) {
            val next = countries.next()
            this.countryLabels.add(next.label)
            this.phonePrefixes.add(next.prefix)
        }
        // Labels and prefixes are sorted independently, so the same index need not refer to the
        // same country in both lists.
        ListSorting.sort(this.countryLabels)
        // The size check skips sorting empty or single-entry lists.
        if (phonePrefixes.size > 1) {
            ListSorting.sortWith(this.phonePrefixes, DefaultPrefixOrder())
        }
        if (phonePrefixes.size > 1) {
            ListSorting.sortWith(this.phonePrefixes, SelectedPrefixOrder(this))
        }
        CoroutineStarter.launch(ViewModelScopes.of(this), null, null, InitialLoadTask(this, null), 3)
        // Any failure while requesting the last location is swallowed, so construction still
        // completes.
        try {
            val appContext = this.context
            val onLocation = LastLocationReceived(this)
            val successHandler = LocationSuccessAdapter(onLocation)
            LocationClients.of(appContext).requestLastLocation()
                .addOnSuccessListener { successHandler.invoke(it) }
                .addOnFailureListener(LocationFailureListener())
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when the check succeeds and carries no sMessage. API errors, a null result
     * or any returned message all give false.
     */
    suspend fun checkNewEmail(): Boolean {
        var capEmailResult: CapEmailResult? = null
        val error: ApiResponseError? = try {
            capEmailResult = authManager.checkEmail(uiState.value.newEmail)
            null
        } catch (e: ApiException) {
            // Server errors are reported as maintenance unless their code is one of these
            val handledCodes = ListFactory.of(arrayOf("TRN_NOT_ENOUGH_POINTS", "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK", "ORDER_INVALID_PRICE_PLAN", "CUSTOMER_WRONG_OLD_PASSWORD", "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"))
            val statusCode = e.statusCode
            // The status code is checked as text, so 503 becomes "503", which starts with "5" and
            // counts as a server error.
            val isServerError = StringMatching.startsWith(statusCode.toString(), "5", false)
            val errorCode = e.errorCode
            // Errors below 5xx always surface as an ApiResponseError; a 5xx response does so only
            // when its code is in handledCodes. Every other failure posts a MaintenanceEvent and
            // reports "maintenance" instead.
            if ((!isServerError || handledCodes.contains(errorCode)) && e.errorMessage != "message = 72666332333234") {
                ApiResponseError(statusCode, errorCode, e.errorMessage)
            } else {
                EventBus.events.post(MaintenanceEvent())
                ApiResponseError(errorCode = "maintenance")
            }
        } catch (e: Exception) {
            e.message
            ApiResponseError(errorCode = e.message)
        }
        if (error != null) {
            setErrorMessage(error.userFriendlyMessage)
            setErrorDialogVisible(true)
            return false
        }
        val result = capEmailResult ?: return false
        var message = result.sMessage ?: return true
        // The disposable-address text is replaced by a localized message. The unknown-error check
        // below runs afterwards and overrides it.
        val isDisposable = StringSearch.contains(message, "adresse jetable")
        val appContext: Context = context
        if (isDisposable) {
            message = appContext.getString(R.string.screen_personal_info_capemail_disposable_error)
        }
        if (BaseViewModel.isUnknownError(result)) {
            message = appContext.getString(R.string.generic_unknown_error_message)
        }
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(capEmailMessage = message)))
        showCapEmailErrorDialog()
        emailMessages.post(message)
        return false
    }

    suspend fun loadCurrentPosition() {
        val position = geolocationManager.getCurrentPosition()
        if (position != null) {
            currentPosition = position
            val latitude = position.latitude
            if (currentPosition?.longitude != null) {
                // The previous search is cancelled so only the latest position's results reach the
                // state.
                searchJob?.cancel(null)
                searchJob = CoroutineStarter.launch(ViewModelScopes.of(this), null, null, PositionSearchTask(this, latitude, position.longitude, null), 3)
            }
        }
    }

    fun onBirthdateChanged(birthdate: String?) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(birthdate = birthdate)))
    }

    fun setErrorMessage(message: String?) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(errorMessage = message ?: "")))
    }

    fun setDatePickerVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showDatePicker = visible)))
    }

    fun setRestaurantSearchVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showRestaurantSearch = visible)))
        // Hiding the search also clears the query and the result list, so reopening starts empty.
        if (!visible) {
            placeSearchManager.updateQuery("")
            do {
                val current = uiState.value
            } while (!uiState.compareAndSet(current, current.copy(restaurants = emptyList())))
        }
    }

    fun showCapEmailErrorDialog() {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showCapEmailError = true)))
    }

    fun setErrorDialogVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showErrorDialog = true)))
    }

    fun setTitleDialogVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showTitleDialog = visible)))
    }

    fun setPrefixDialogVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showPrefixDialog = visible)))
    }

    fun setPhoneEdited(edited: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(isPhoneEdited = edited)))
    }

    fun onPhoneChanged(newPhone: String) {
        val length = newPhone.length
        // Input at or above maxPhoneLength is rejected only when it sorts after the current phone.
        // Typing a digit onto "61234567" gives "612345678", which is rejected. Deleting gives a
        // shorter prefix that sorts lower, so it is always accepted.
        if (length >= maxPhoneLength && newPhone.compareTo(uiState.value.phone) > 0) {
            return
        }
        // A leading "0" is dropped once the input is longer than 3 characters. "0612" becomes
        // "612", while "06" stays as typed.
        val phone = if (StringMatching.startsWith(newPhone, "0", false) && newPhone.length > 3) StringSearch.substringAfter(newPhone, "0", newPhone) else newPhone
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(phone = phone)))
        setPhoneEdited(true)
    }

    fun onPrefixChanged(newPrefix: String) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(prefix = newPrefix)))
        // The maximum phone length follows the region's fixed-line example number
        val regionCode = PhoneRegions.regionCodeFor(uiState.value.prefix, true)
        val phoneTools = PhoneNumberTools.getInstance()
        val lineType = PhoneNumberTools.LineType.FIXED_LINE
        val isValidRegion = phoneTools.isSupportedRegion(regionCode)
        val logger = PhoneNumberTools.logger
        var example: ParsedPhoneNumber? = null
        if (!isValidRegion) {
            logger.log(Level.WARNING, "Invalid or unknown region code provided: " + regionCode)
        } else {
            val description = PhoneNumberTools.descriptionFor(phoneTools.metadataFor(regionCode), lineType)
            try {
                if (description.hasExample) {
                    example = phoneTools.parse(description.example, regionCode)
                }
            } catch (e: PhoneParseException) {
                logger.log(Level.SEVERE, e.toString())
            }
        }
        // The limit is the national-format example without spaces: "01 23 45 67 89" gives 10. It
        // falls back to 16 when the region is unsupported, has no example or fails to parse.
        maxPhoneLength = if (example != null) {
            val formatted = phoneTools.format(example, PhoneNumberTools.FormatStyle.NATIONAL)
            StringMatching.replace(formatted!!, " ", "").length
        } else {
            16
        }
    }

    fun setRestaurants(restaurants: List<RestaurantInfos>?) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(restaurants = restaurants)))
    }

    fun onRestaurantReferenceChanged(newRestaurantReference: String) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(restaurantReference = newRestaurantReference)))
    }
}
