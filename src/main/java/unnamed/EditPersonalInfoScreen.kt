/*
 * Renders the screen for editing a user's personal details, driven by the combined state flow of
 * EditPersonalInfoViewModel. EditPersonalInfoScreen collects that flow and chooses between two
 * branches. While isEditFavoriteRestaurantRequested is true, it shows the restaurant selection
 * flow with geolocation permission content and a toast overlay. Otherwise it shows a scaffold
 * whose content is built by EditPersonalInfoContent. PersonalInfoForm keeps no state: every value
 * arrives as a parameter and every edit leaves through a callback, so the caller owns the state.
 * Two LaunchedEffects react to flags in the UI state, and every back path goes through one
 * remembered cancel handler.
 */
package unnamed

import android.util.Patterns
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalFocusManager
import com.lanlevio.myflunch.model.home.CreateAccountStep
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import dev.Flunch1.R
import java.util.ArrayList
import java.util.Date

/**
 * Lays out, top to bottom, the personal fields, a read-only email row, a favorite restaurant row,
 * the address fields, the submit button and the cancel button. Its parameter selectBirthdayDate is
 * passed on as isBirthdayDatePickerVisible.
 */
@Composable
fun PersonalInfoForm(
    civility: String,
    onCivilityChanged: (String) -> Unit,
    name: String,
    onNameChanged: (String) -> Unit,
    firstname: String,
    onFirstnameChanged: (String) -> Unit,
    date: Date?,
    birthdayLabel: String,
    onBirthdayChanged: (Date) -> Unit,
    selectBirthdayDate: Boolean,
    onBirthdayDatePickerVisibilityChanged: (Boolean) -> Unit,
    email: String,
    country: String,
    onCountryChanged: (String) -> Unit,
    zipCode: String,
    onZipCodeChanged: (String) -> Unit,
    city: String,
    onCityChanged: (String) -> Unit,
    street: String,
    onStreetChanged: (String) -> Unit,
    house: String,
    onHouseChanged: (String) -> Unit,
    additionalInfo: String,
    onAdditionalInfoChanged: (String) -> Unit,
    building: String,
    onBuildingChanged: (String) -> Unit,
    onBackRequested: () -> Unit,
    phonePrefix: String,
    onPhonePrefixChanged: (String) -> Unit,
    phone: String,
    onPhoneChanged: (String) -> Unit,
    isPhoneValid: Boolean,
    countryList: ArrayList<String>,
    phonePrefixList: ArrayList<String>,
    updateUserRequest: () -> Unit,
    editFavoriteRestaurantRequested: (Boolean) -> Unit,
    favoriteRestaurantNameWithAddress: String,
    editEmailRequested: (Boolean) -> Unit
) {
    // Holds the focus manager from the composition local, not a boolean. It is handed only to
    // SubmitPersonalInfo together with updateUserRequest.
    val isValid = LocalFocusManager.current

    // The scroll state is remembered, so the scroll position survives recomposition. Padding comes
    // before background in the chain, so the background is drawn inside the 16dp horizontal
    // margins.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .background(color = ColorPalette.background, shape = ShapeTokens.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        PersonalInfoFields(
            civility = civility,
            onCivilityChanged = onCivilityChanged,
            name = name,
            onNameChanged = onNameChanged,
            firstname = firstname,
            onFirstnameChanged = onFirstnameChanged,
            date = date,
            birthdayLabel = birthdayLabel,
            onBirthdayChanged = onBirthdayChanged,
            isBirthdayDatePickerVisible = selectBirthdayDate,
            onBirthdayDatePickerVisibilityChanged = onBirthdayDatePickerVisibilityChanged,
            phonePrefix = phonePrefix,
            onPhonePrefixChanged = onPhonePrefixChanged,
            isPhoneValid = isPhoneValid,
            phone = phone,
            onPhoneChanged = onPhoneChanged,
            phonePrefixList = phonePrefixList
        )
        Spacer(modifier = Modifier.height(height = 40.dp))
        // Email cannot be typed here. This row shows the current value, or the not-specified text,
        // and raises editEmailRequested through EditEmailRequest.
        EditableInfoRow(
            labelResId = R.string.screen_create_account_email_title,
            detailResId = R.string.screen_create_account_email_hint,
            editActionResId = R.string.screen_create_account_edit_email,
            defaultValueResId = R.string.screen_personal_info_not_specified,
            currentValue = email,
            editRequest = EditEmailRequest(editEmailRequested)
        )
        Spacer(modifier = Modifier.height(height = 40.dp))
        // Only the edit request and the value are passed, so this row takes its label and other
        // texts from the parameter defaults of EditableInfoRow.
        EditableInfoRow(
            editRequest = EditFavoriteRestaurantRequest(editFavoriteRestaurantRequested),
            currentValue = favoriteRestaurantNameWithAddress
        )
        Spacer(modifier = Modifier.height(height = 40.dp))
        // Arguments are positional, so their order must match the parameter order of
        // AddressFields. Several of them are String pairs, so swapping two would still compile and
        // quietly bind the wrong field.
        AddressFields(
            country,
            onCountryChanged,
            zipCode,
            onZipCodeChanged,
            city,
            onCityChanged,
            street,
            onStreetChanged,
            house,
            onHouseChanged,
            additionalInfo,
            onAdditionalInfoChanged,
            building,
            onBuildingChanged,
            countryList
        )
        Spacer(modifier = Modifier.height(height = 40.dp))
        // The submit button is enabled only when the email is non-empty and matches
        // Patterns.EMAIL_ADDRESS and name, first name and civility are all non-empty. Phone,
        // isPhoneValid and the address fields never affect enablement.
        val validationState =
            email.isNotEmpty() && email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                name.isNotEmpty() && firstname.isNotEmpty() && civility.isNotEmpty()
        IconButton(
            onClicked = SubmitPersonalInfo(isValid, updateUserRequest),
            icon = R.string.screen_edit_personal_info_validation_cta,
            enabled = validationState
        )
        Spacer(modifier = Modifier.height(height = 12.dp))
        // The cancel button calls onBackRequested directly, with no other step of its own.
        OutlinedIconButton(
            onClicked = onBackRequested,
            icon = R.string.screen_edit_personal_info_cancel_cta
        )
        Spacer(modifier = Modifier.height(height = 32.dp))
        // This spacer is as tall as the navigation bar inset, so the last button can scroll clear
        // of the system navigation bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * Switches between the favorite restaurant picker and the personal info form based on one
 * ViewModel state snapshot. It also runs the tracking and personal info effects and routes system
 * back to the cancel handler.
 */
@Composable
fun EditPersonalInfoScreen(
    viewModel: EditPersonalInfoViewModel = hiltViewModel(),
    onBackRequested: () -> Unit,
    onPersonalInfoRequested: (String) -> Unit
) {
    // collectAsState recomposes on each emission. All four sub-states below are read from the same
    // snapshot, so they always match one another.
    val combinedState by viewModel.uiStateFlow.collectAsState()
    val uiState = combinedState.editPersonalInfoUiState
    val geolocationState = combinedState.geolocationComponentUiState
    val placesUiState = combinedState.placesComponentUiState
    val navigationUiState = combinedState.errorToastComponentUiState
    val tracker = LocalAnalyticsTracker.current
    // Keyed on the flag, so this runs on first composition and again each time the flag flips
    // either way. It tracks with the uiState captured at that moment.
    LaunchedEffect(key1 = uiState.isEditFavoriteRestaurantRequested) {
        TrackFavoriteRestaurantLambda(uiState, tracker)()
    }
    // Rebuilt whenever uiState, viewModel or onBackRequested changes, so CancelEditPersonalInfo
    // always holds the latest state. The top bar, the content and the system BackHandler all share
    // this one instance.
    val onBackWithCleanup = remember(
        key1 = uiState, key2 = viewModel, key3 = onBackRequested
    ) {
        CancelEditPersonalInfo(uiState, viewModel, onBackRequested)
    }
    val toastManager = viewModel.errorMessageStore
    // The picker replaces the whole form rather than overlaying it, so the form leaves composition
    // while a restaurant is being chosen.
    if (uiState.isEditFavoriteRestaurantRequested) {
        val restaurantReferenceState = uiState.selectedRestaurantReference
        val geolocationViewModel = viewModel.placeSearchManager
        val placesSearchUiState = placesUiState.placesSearchInput
        // These are references bound to the current placeSearchManager instance. Typing search
        // input is forwarded straight to its search method.
        val updateSearchInput = geolocationViewModel::search
        val restaurantsList = uiState.restaurantResult
        val resetSearchHandler = ClearPlaceSelection(viewModel)
        val updateFavoriteRequest = viewModel::requestUpdateFavoriteRestaurant
        val geolocationPermissionRequest = viewModel::requestGeolocation
        val loadingState = uiState.isLoading

        val unloaded = placesUiState.selectedPrediction
        // clearButtonText is wired to onRestaurantSelected, so choosing a restaurant calls
        // viewModel.onRestaurantReferenceChanged.
        val clearButtonText = viewModel::onRestaurantReferenceChanged
        val getDistance = viewModel::getDistanceLabel

        // Children of a Box are drawn in order, so the permission content sits above the selection
        // screens and the bottom-centered toast sits above both.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The step is fixed to CreateAccountStep.Restaurant. Back clears the place selection
            // through ClearPlaceSelection, and next calls requestUpdateFavoriteRestaurant.
            RestaurantSelectionScreens(
                selectedRestaurantReference = restaurantReferenceState,
                onRestaurantSelected = clearButtonText,
                placesSearchInput = placesSearchUiState,
                onPlacesSearchInput = updateSearchInput,
                restaurantResults = restaurantsList,
                onBack = resetSearchHandler,
                onNext = updateFavoriteRequest,
                onRequestGeolocation = geolocationPermissionRequest,
                busy = loadingState,
                currentStep = CreateAccountStep.Restaurant,
                placesResults = placesUiState.placesResults,
                onPredictionSelected = geolocationViewModel::selectPrediction,
                selectedPrediction = unloaded,
                onDistanceLabel = getDistance
            )
            val manager = viewModel.geolocationManager
            GeolocationPermissionContent(
                geolocationManager = manager,
                geolocationComponentUiState = geolocationState,
                onLocationPermission = {},
                onSettingsRedirect = {}
            )
            OnboardingContent(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 32.dp
                    ),
                uiState = navigationUiState,
                handler = toastManager
            )
        }
    } else {
        // The scaffold gets uiState.isLoading, and the toast is placed in the bottom bar slot
        // instead of being overlaid.
        ScaffoldComposable(
            topBar = { EditPersonalInfoTopBar(onBackRequested = onBackWithCleanup) },
            content = {
                // The Java body in compiled form: onBackWithCleanup is its cancel, onBackRequested the
                // form's cancel button.
                EditPersonalInfoContent(uiState, viewModel, onBackWithCleanup, onBackRequested)(currentComposer, 0)
            },
            bottomBar = {
                OnboardingContent(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                    uiState = navigationUiState,
                    handler = toastManager
                )
            },
            isLoading = uiState.isLoading
        )
    }
    // stringResource is composable and cannot be called inside the coroutine of LaunchedEffect, so
    // the text is resolved here during composition.
    val toastString = stringResource(R.string.screen_edit_personal_info_toast_confirm)
    // Keyed on isPersonalInfoRequested, so PersonalInfoRequestEffect runs on first composition and
    // again after every change of that flag. It uses the uiState captured in that composition.
    LaunchedEffect(key1 = uiState.isPersonalInfoRequested) {
        PersonalInfoRequestEffect(
            uiState = uiState,
            viewModel = viewModel,
            onPersonalInfoRequested = onPersonalInfoRequested,
            confirmationText = toastString
        )
    }
    // This sits after the if/else, so it is registered whichever branch is shown, and it is
    // composed after that branch's content.
    BackHandler(onBack = onBackWithCleanup)
}
