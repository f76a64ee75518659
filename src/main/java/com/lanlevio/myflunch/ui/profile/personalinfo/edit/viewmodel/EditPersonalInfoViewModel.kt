/*
 * Holds the state of the personal-info edit screen in one MutableStateFlow, which is filled from
 * the account at construction and then changed by the form's setters, each replacing a copy of the
 * data class. uiStateFlow merges that state with the geolocation status, the place search state
 * and the error toast state, so the screen reads a single combined value. The phone prefix sets
 * the maximum phone length, and typed phones are checked against it. A new e-mail is checked
 * through authManager and any problem becomes a label, a dialog or a toast. The favourite
 * restaurant choice lists restaurants around the device or a picked place, with at most one fetch
 * tracked in searchJob, and saves the chosen reference through accountManager.
 */
package com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.account.entites.UserAccount
import com.lanlevio.myflunch.model.checkemail.CapEmailResult
import com.lanlevio.myflunch.model.edituser.EditPersonalInfoCombinedUiState
import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState
import com.lanlevio.myflunch.model.myfapi.ApiResponseError
import com.lanlevio.myflunch.model.geolocation.GeolocationComponentStatus
import com.lanlevio.myflunch.model.restaurant.FavoriteRestaurantBody
import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import dev.Flunch1.R
import java.util.ArrayList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AccountManager
import unnamed.ApiException
import unnamed.AuthManager
import unnamed.AuthBaseViewModel as BaseViewModel
import unnamed.CacheManager
import unnamed.CombinedUiStateFlow
import unnamed.CombinedPersonalInfoFlow
import unnamed.CountryCode as PhoneCountry
import unnamed.DistanceTextFunction
import unnamed.ErrorToastController
import unnamed.EventBus
import unnamed.GeolocationDisabledNotifier
import unnamed.GeolocationManager
import unnamed.MaintenanceEvent
import unnamed.PersonalInfoCollector
import unnamed.PhoneCodes
import unnamed.PlaceSearchManager
import unnamed.RestaurantManager
import unnamed.StringSearch
import unnamed.UserTitle
import unnamed.parseDate
import unnamed.resolveDialPrefix

/**
 * context is the application, used for string resources, the fused location client and the two
 * managers built below.
 */
class EditPersonalInfoViewModel(
    val accountManager: AccountManager,
    authManager: AuthManager,
    cacheManager: CacheManager,
    val restaurantManager: RestaurantManager,
    val context: Hilt_MyFlunchApplication
) : BaseViewModel(authManager) {

    /**
     * Set to true when the favourite choice opens and when geolocation is requested.
     */
    var isBusy: Boolean = false
    /**
     * Comes from the fused last location in init, from loadCurrentPosition, or from a place picked
     * in the search.
     */
    var currentPosition: LatLng? = null
    /**
     * Each new nearby-restaurant fetch cancels the previous one first, so an earlier fetch is
     * cancelled before it can replace the newer list.
     */
    var searchJob: Job? = null

    /**
     * The screen's own state. Multi-field writes go through compare-and-set loops or update, so a
     * write made between a read and its copy is never lost.
     */
    val uiState: MutableStateFlow<EditPersonalInfoUiState> = MutableStateFlow(EditPersonalInfoUiState())

    /**
     * Default used until onPrefixChanged finds an example number for the region, and whenever it
     * finds none.
     */
    var maxPhoneLength: Int = 16
    /**
     * Filled in init from PhoneCountry entries. The two lists are sorted separately, so the same
     * index doesn't pair a label with its prefix.
     */
    val countryLabels: ArrayList<String> = ArrayList()
    val phonePrefixes: ArrayList<String> = ArrayList()

    /**
     * The two callbacks are bound here, so place search input and a picked place both come back
     * into this ViewModel.
     */
    val placeSearchManager: PlaceSearchManager = PlaceSearchManager(context, viewModelScope, ::onPlaceSearchInputChanged, ::onSelectedPlacePositionChanged)
    /**
     * Its status callback is onGeolocationComponentStatusChanged, which defers its work to the
     * main loop.
     */
    val geolocationManager: GeolocationManager = GeolocationManager(context, cacheManager, viewModelScope, ::onGeolocationComponentStatusChanged)
    val errorMessageStore: ErrorToastController = ErrorToastController()

    /**
     * Property initializers run in declaration order, so the three managers above must be declared
     * before this one reads their flows. The lambda rebuilds the combined state from the current
     * value of each of the four flows.
     */
    val uiStateFlow = run {
        val flows = arrayOf<Flow<Any?>>(uiState, geolocationManager.statusFlow, placeSearchManager.state, errorMessageStore.uiState)
        CombinedUiStateFlow({ EditPersonalInfoCombinedUiState(uiState.value, geolocationManager.statusFlow.value, placeSearchManager.state.value, errorMessageStore.uiState.value) }, CombinedPersonalInfoFlow(flows.copyOf()))
    }

    /**
     * Seeding order matters. The phone is set before the prefix, so the stored phone is checked
     * against the default limit of 16, and only then does onPrefixChanged compute the region's
     * limit.
     */
    init {
        val account = accountManager.getAccountState().value as UserAccount?
        if (account != null) {
            val phone = account.phone()
            val prefix = phone.resolveDialPrefix(account.countryCode())
            // Strips the leading part of the stored phone: "0" when the phone starts with it,
            // otherwise the resolved dial prefix.
            onPhoneChanged(StringSearch.substringAfter(phone, if (!phone.startsWith("0", false)) prefix else "0", phone))
            onPrefixChanged(prefix)
            // Compare-and-set loop: every value is re-read on each pass, and the copy is retried
            // until no other write came in between.
            do {
                val current = uiState.value
                val email = account.email()
                val accountTitle = account.title
                // Maps the account's title code to its label; it is empty when no UserTitle entry
                // has that apiCode.
                val title = UserTitle.entries.firstOrNull { it.apiCode == accountTitle }?.label ?: ""
                val lastName = account.lastName ?: ""
                val firstName = account.firstName ?: ""
                // The birthday is kept both as a parsed Date for the picker and as the account's
                // own label text.
                val birthdateAsDate = account.birthDate.parseDate()
                val birthdate = account.birthdate()
                val countryName = account.countryName ?: ""
                val street = account.street ?: ""
                val zipCode = account.zipCode ?: ""
                val city = account.city ?: ""
                val house = account.house ?: ""
                // addrLine1 feeds moreInfo and addrLine2 feeds building in the copy below.
                val addrLine1 = account.addrLine1 ?: ""
                val addrLine2 = account.addrLine2 ?: ""
            } while (!uiState.compareAndSet(current, current.copy(email = email, civility = title, name = lastName, firstname = firstName, birthday = birthdateAsDate, birthdayLabel = birthdate, country = countryName, zipCode = zipCode, city = city, street = street, house = house, moreInfo = addrLine1, building = addrLine2)))
        }
        val countries = PhoneCountry.entries.iterator()
        while (countries.hasNext()) {
            val next = countries.next()
            this.countryLabels.add(next.label)
            this.phonePrefixes.add(next.prefix)
        }
        // Labels are sorted alphabetically by String order.
        this.countryLabels.sort()
        // Prefixes are first put in natural String order, which is lexicographic, so "+1" comes
        // before "+32".
        if (phonePrefixes.size > 1) {
            this.phonePrefixes.sortWith(naturalOrder())
        }
        if (phonePrefixes.size > 1) {
            // A stable sort on a Boolean key (false before true) moves the current prefix to the
            // front and keeps the rest in natural order. For example, ["+32","+33","+41"] with
            // prefix "+33" becomes ["+33","+32","+41"]. Without an account, the prefix is whatever
            // the default state holds.
            this.phonePrefixes.sortWith(compareBy { it != uiState.value.prefix })
        }
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { PersonalInfoCollector(this@EditPersonalInfoViewModel)() }
        // A missing last location leaves currentPosition null. Listener failures and thrown
        // exceptions are ignored, so a location problem doesn't stop construction.
        try {
            val appContext = this.context
            LocationServices.getFusedLocationProviderClient(appContext).lastLocation
                .addOnSuccessListener { it?.let { location -> currentPosition = LatLng(location.latitude, location.longitude) } }
                .addOnFailureListener { }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when the check succeeds and its result carries no sMessage. Every other
     * outcome returns false: a thrown error sets the error label and dialog, a null result shows
     * nothing, and a message sets capEmailErrorLabel, the e-mail error flag and a toast.
     */
    suspend fun checkNewEmail(): Boolean {
        var capEmailResult: CapEmailResult? = null
        val error: ApiResponseError? = try {
            capEmailResult = authManager.checkEmail(uiState.value.newEmail) as CapEmailResult?
            null
        } catch (e: ApiException) {
            // Server errors are reported as maintenance unless their code is one of these
            val handledCodes = listOf(*arrayOf("TRN_NOT_ENOUGH_POINTS", "CUSTOMER_WRONG_RECOVERY_PASSWORD_LINK", "ORDER_INVALID_PRICE_PLAN", "CUSTOMER_WRONG_OLD_PASSWORD", "IDENTIFIER_TYPE_NOT_FOUND_FOR_NUMBER"))
            val statusCode = e.errorCode
            // A status code whose text starts with "5" counts as a server error. For example, 503
            // becomes a maintenance error unless its error code is listed above, while 404 is kept
            // with its own code and message.
            val isServerError = statusCode.toString().startsWith("5", false)
            val errorCode = e.error
            // The listed message string is also routed to maintenance, whatever its status.
            if ((!isServerError || handledCodes.contains(errorCode)) && e.errorMessage != "message = 72666332333234") {
                ApiResponseError(statusCode, errorCode, e.errorMessage)
            } else {
                // Posts a MaintenanceEvent on the EventBus, and the returned error only carries
                // "maintenance".
                EventBus.events.post(MaintenanceEvent())
                ApiResponseError(error = "maintenance")
            }
        } catch (e: Exception) {
            e.message
            ApiResponseError(error = e.message)
        }
        if (error != null) {
            setErrorMessage(error.userFriendlyMessage)
            setErrorDialogVisible(true)
            return false
        }
        // A successful call that returned null ends as false with no message shown.
        val result = capEmailResult ?: return false
        // The only path that returns true: the check has no message to report.
        var message = result.sMessage ?: return true
        // The check order matters: a disposable-address message is replaced first, but an empty or
        // missing sCodeTraitement then overrides it with the generic message.
        val isDisposable = StringSearch.contains(message, "adresse jetable")
        val appContext: Context = context
        if (isDisposable) {
            message = appContext.getString(R.string.screen_personal_info_capemail_disposable_error)
        }
        if (result.sCodeTraitement.isNullOrEmpty()) {
            message = appContext.getString(R.string.generic_unknown_error_message)
        }
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(capEmailErrorLabel = message)))
        showCapEmailErrorDialog()
        errorMessageStore.showError(message)
        return false
    }

    /**
     * Does nothing when geolocationManager has no last location; otherwise it stores the position
     * and starts a fresh nearby search there.
     */
    suspend fun loadCurrentPosition() {
        val position = geolocationManager.getLastLocation()
        if (position != null) {
            currentPosition = position
            val latitude = position.latitude
            if (currentPosition?.longitude != null) {
                searchJob?.cancel(null)
                searchJob = viewModelScope.launch { setRestaurants(restaurantManager.fetchNearbyRestaurants(latitude, position.longitude, true)) }
            }
        }
    }

    /**
     * A null date is stored as an empty label.
     */
    fun onBirthdateChanged(birthdate: String?) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(birthdayLabel = birthdate ?: "")))
    }

    /**
     * A null message is stored as an empty label.
     */
    fun setErrorMessage(message: String?) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(errorLabel = message ?: "")))
    }

    fun setDatePickerVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(datePickerVisible = visible)))
    }

    /**
     * Closing the choice also clears the search input and the listed restaurants, so it reopens
     * empty.
     */
    fun setRestaurantSearchVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(isEditFavoriteRestaurantRequested = visible)))
        if (!visible) {
            placeSearchManager.search("")
            do {
                val current = uiState.value
            } while (!uiState.compareAndSet(current, current.copy(restaurantResult = emptyList())))
        }
    }

    fun showCapEmailErrorDialog() {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(isEmailError = true)))
    }

    fun setErrorDialogVisible(visible: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(isErrorDisplayed = visible)))
    }

    /**
     * The flag goes into isValidPhoneNumber, the same field that isPhoneValid reads and writes.
     */
    fun setPhoneEdited(edited: Boolean) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(isValidPhoneNumber = edited)))
    }

    fun onPhoneChanged(newPhone: String) {
        val length = newPhone.length
        // Input at or above maxPhoneLength is rejected only when it is longer than the current phone.
        // Typing a digit onto "61234567" gives "612345678", which is rejected. Deleting gives a
        // shorter input, so it is always accepted.
        if (length >= maxPhoneLength && length > uiState.value.phone.length) {
            return
        }
        // A leading 0 is stripped only when the input is longer than 3 characters, so "0612"
        // becomes "612" while "061" stays as typed. The length check above runs on the input
        // before this stripping.
        val phone = if (newPhone.startsWith("0", false) && newPhone.length > 3) StringSearch.substringAfter(newPhone, "0", newPhone) else newPhone
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(phone = phone)))
        // Every accepted change sets the flag to true, including the seeding call in init.
        setPhoneEdited(true)
    }

    fun onPrefixChanged(newPrefix: String) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(prefix = newPrefix)))
        // The maximum phone length follows the region's fixed-line example number
        val regionCode = PhoneCodes.regionCodeFor(uiState.value.prefix)
        // An unsupported region only logs a warning, and the limit falls back to 16.
        val phoneTools = PhoneNumberUtil.getInstance()
        val lineType = PhoneNumberUtil.PhoneNumberType.FIXED_LINE
        val isValidRegion = phoneTools.supportedRegions.contains(regionCode)
        val logger = Logger.getLogger(PhoneNumberUtil::class.java.name)
        var example: PhoneNumber? = null
        if (!isValidRegion) {
            logger.log(Level.WARNING, "Invalid or unknown region code provided: " + regionCode)
        } else {
            // Null when the region has no fixed-line example or it fails to parse.
            example = phoneTools.getExampleNumberForType(regionCode, lineType)
        }
        // The limit is the length of the national-format example with spaces removed. For example,
        // "01 23 45 67 89" gives 10. Any other separators in the example still count toward the
        // length.
        maxPhoneLength = if (example != null) {
            val formatted = phoneTools.format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            formatted!!.replace(" ", "").length
        } else {
            16
        }
    }

    /**
     * A null list is stored as empty.
     */
    fun setRestaurants(restaurants: List<RestaurantInfos>?) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(restaurantResult = restaurants.orEmpty())))
    }

    /**
     * An empty reference means nothing is selected, and requestUpdateFavoriteRestaurant does
     * nothing in that case.
     */
    fun onRestaurantReferenceChanged(newRestaurantReference: String) {
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(selectedRestaurantReference = newRestaurantReference)))
    }

    // The form's fields.
    fun updateCivility(civility: String) = uiState.update { it.copy(civility = civility) }
    fun updateName(name: String) = uiState.update { it.copy(name = name) }
    fun updateFirstname(firstname: String) = uiState.update { it.copy(firstname = firstname) }
    fun updateCountry(country: String) = uiState.update { it.copy(country = country) }
    fun updateZipCode(zipCode: String) = uiState.update { it.copy(zipCode = zipCode) }
    fun updateCity(city: String) = uiState.update { it.copy(city = city) }
    fun updateStreet(street: String) = uiState.update { it.copy(street = street) }
    fun updateMoreInfo(moreInfo: String) = uiState.update { it.copy(moreInfo = moreInfo) }
    fun updateBuilding(building: String) = uiState.update { it.copy(building = building) }
    /**
     * Editing either e-mail field clears the e-mail error flag.
     */
    fun updateNewEmail(newEmail: String) = uiState.update { it.copy(newEmail = newEmail, isEmailError = false) }
    fun updateConfirmNewEmail(confirmNewEmail: String) = uiState.update { it.copy(confirmNewEmail = confirmNewEmail, isEmailError = false) }

    // The picked birthday, with its label as the account screens show it (day/month/year).
    fun updateBirthday(birthday: Date) {
        uiState.update { it.copy(birthday = birthday) }
        // For example, 5 March 1990 becomes "05/03/1990", using the default locale.
        onBirthdateChanged(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(birthday))
    }

    // Opens or closes the e-mail change screen, which starts empty.
    fun updateIsEditEmailRequested(requested: Boolean) =
        uiState.update { it.copy(isEditEmailRequested = requested, newEmail = "", confirmNewEmail = "", isEmailError = false) }

    // Opening the favourite restaurant choice looks for the restaurants around the device, now or
    // once geolocation is ready (GeolocationDisabledNotifier).
    fun updateIsEditFavoriteRestaurantRequested(requested: Boolean) {
        setRestaurantSearchVisible(requested)
        if (requested) {
            isBusy = true
            viewModelScope.launch { loadCurrentPosition() }
        }
    }

    fun setLoading(loading: Boolean) = uiState.update { it.copy(isLoading = loading) }

    // The e-mail fields are shown in error.
    fun showDialog() = showCapEmailErrorDialog()

    // The new e-mail is saved: the change screen closes on the updated address.
    fun setUpdateSuccess(success: Boolean) {
        // A false value leaves the state untouched. On success, newEmail becomes the shown email.
        if (success) uiState.update { it.copy(email = it.newEmail, isEditEmailRequested = false, isEmailError = false) }
    }

    // The flags the save (saveEditedPersonalInfo) sets. The setter's JVM name leaves setLoading free.
    @set:JvmName("updateIsLoading")
    var isLoading: Boolean
        get() = uiState.value.isLoading
        set(value) = setLoading(value)
    var isPhoneValid: Boolean
        get() = uiState.value.isValidPhoneNumber
        set(value) = uiState.update { it.copy(isValidPhoneNumber = value) }
    // Once saved, the screen goes back to the personal info with its confirmation.
    var isSaved: Boolean
        get() = uiState.value.isPersonalInfoRequested
        set(value) = uiState.update { it.copy(isPersonalInfoRequested = value) }

    // The search input lives in the places state; nothing else follows it.
    private fun onPlaceSearchInputChanged(input: String) {
    }

    // A place picked in the search: the restaurants around it are listed.
    private fun onSelectedPlacePositionChanged(position: LatLng) {
        // The previous fetch is cancelled, and the selected reference is reset because it came
        // from the previous list.
        currentPosition = position
        searchJob?.cancel(null)
        searchJob = viewModelScope.launch { setRestaurants(restaurantManager.fetchNearbyRestaurants(position.latitude, position.longitude, true)) }
        onRestaurantReferenceChanged("")
    }

    // The status goes to GeolocationDisabledNotifier. It is posted to the main loop, so it never
    // runs inside the construction of geolocationManager, whose first status reaches here at once.
    private fun onGeolocationComponentStatusChanged(status: Unit) {
        viewModelScope.launch(Dispatchers.Main) { GeolocationDisabledNotifier(geolocationManager.statusFlow.value.status, this@EditPersonalInfoViewModel).notifyGeolocation() }
    }

    // The position is loaded once geolocation is ready (GeolocationDisabledNotifier).
    fun requestGeolocation() {
        isBusy = true
        // Puts the status back at PermissionChecking.
        geolocationManager.setStatus(GeolocationComponentStatus.PermissionChecking)
    }

    // The distance from the current position, as the restaurant lists show it; empty without one.
    fun getDistanceLabel(latitude: Double?, longitude: Double?): String =
        DistanceTextFunction(2, this, EditPersonalInfoViewModel::class.java, "getDistanceLabel", "getDistanceLabel(Ljava/lang/Double;Ljava/lang/Double;)Ljava/lang/String;", 0)
            .invoke(latitude, longitude)

    // Saves the chosen restaurant as the favourite, then closes the choice.
    fun requestUpdateFavoriteRestaurant() {
        // With no selected reference, nothing is saved and the choice stays open.
        val reference = uiState.value.selectedRestaurantReference
        if (reference.isEmpty()) return
        viewModelScope.launch {
            setLoading(true)
            // The choice closes only after both the remote save and the local favourite id
            // succeed. Any exception shows the generic toast and leaves the choice open. Loading
            // is cleared on both paths because the exception is caught.
            try {
                accountManager.saveFavoriteRestaurant(FavoriteRestaurantBody(reference))
                accountManager.setFavoriteRestaurantId(reference)
                setRestaurantSearchVisible(false)
            } catch (e: Exception) {
                errorMessageStore.showError(context.getString(R.string.generic_unknown_error_message))
            }
            setLoading(false)
        }
    }
}
