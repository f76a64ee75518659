/*
 * Renders a step-by-step account creation flow from one combined state stream exposed by
 * CreateAccountViewModel, splitting it into account, places, geolocation and error-toast
 * sub-states. The current step selects one of three layouts: a completion layout, a
 * restaurant-search layout, and a shared scaffold for all other steps. Every layout places an
 * OnboardingContent error toast over the bottom of the screen. Back navigation, whether from the
 * system or from the on-screen controls, goes through one onBack lambda. Side effects keep the
 * geolocation manager tied to the screen lifecycle, notify the consent controller on each step
 * change and forward a login redirect to the caller.
 */
package com.lanlevio.myflunch.ui.createaccount

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.model.createaccount.CreateAccountCombinedUiState
import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState
import com.lanlevio.myflunch.model.home.CreateAccountStep
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel
import dev.Flunch1.R
import unnamed.AppTypography
import unnamed.BackButtonContent
import unnamed.CardCodeInputHandler
import unnamed.ColorPalette
import unnamed.CreateAccountBackAction
import unnamed.CreateAccountContent
import unnamed.CreateAccountContent2
import unnamed.ErrorToastComponentUiState
import unnamed.GeolocationComponentUiState
import unnamed.GeolocationPermissionContent
import unnamed.LocalConsentController
import unnamed.ObserveLifecycle
import unnamed.OnboardingContent
import unnamed.PlacesComponentUiState
import unnamed.RestaurantSelectionScreens

/**
 * Wraps a step's content in a Scaffold with a back-button top bar and a loading flag. The zero
 * window insets keep the Scaffold from adding system-bar space to the inner padding it hands to
 * the content.
 */
@Composable
internal fun CreateAccountScaffold(
    currentStep: CreateAccountStep,
    onBack: () -> Unit,
    content: @Composable () -> Unit,
    showLoading: Boolean,
) {
    // The Scaffold's inner padding and the current composer are passed straight to the composable
    // that CreateAccountContent2 returns, so step, loading flag and content all reach that one
    // call.
    Scaffold(
        topBar = { BackButtonContent(onBack) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = {
            CreateAccountContent2(
                step = currentStep,
                showLoading = showLoading,
                content = content,
            ).invoke(it, currentComposer, 0)
        }
    )
}

/**
 * Maps each step to its title string. The when is an expression with no else branch, so adding a
 * new CreateAccountStep value stops this from compiling until that step gets a title.
 */
@Composable
internal fun CreateAccountTitle(
    currentStep: CreateAccountStep,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(when (currentStep) {
            CreateAccountStep.Infos -> R.string.screen_create_account_register_title_label
            CreateAccountStep.Restaurant -> R.string.screen_create_account_restaurant_title_label
            CreateAccountStep.Fidelity -> R.string.screen_create_account_fidelity_title_label
            CreateAccountStep.Completion -> R.string.screen_create_account_completion_title_label
        }),
        modifier = modifier,
        color = ColorPalette.titleColor,
        style = AppTypography.readexHeadline28,
    )
}

/**
 * Entry composable for the flow. The caller supplies the navigation callbacks: back to login with
 * an email and a toast flag, leaving the flow, and opening password recovery with an email. The
 * view model defaults to the one scoped to the current ViewModelStoreOwner.
 */
@Composable
fun CreateAccountScreen(
    onBackLoginRequested: (
        email: String,
        showToast: Boolean,
    ) -> Unit,
    onBackRequested: () -> Unit,
    onPasswordForgottenFromExistingDialogRequested: (String) -> Unit,
    model: CreateAccountViewModel = viewModel(),
) {
    // collectAsState recomposes the screen on every emission. The four sub-states below are plain
    // reads of that snapshot, so they are refreshed on each recomposition.
    val combinedState: CreateAccountCombinedUiState by model.combinedState.collectAsState()
    val createAccountUiState: CreateAccountUiState = combinedState.createAccountUiState
    val placesComponentUiState: PlacesComponentUiState = combinedState.placesComponentUiState
    val geolocationComponentUiState: GeolocationComponentUiState = combinedState.geolocationComponentUiState
    val errorToastComponentUiState: ErrorToastComponentUiState = combinedState.errorToastComponentUiState
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Hands the geolocation manager the lifecycle of the current owner, so location handling can
    // follow that lifecycle while this screen is shown.
    ObserveLifecycle(model.geolocationManager, lifecycle)
    val consentController = LocalConsentController.current
    // Keyed on the step alone, so the consent controller hears about the initial step on first
    // composition and then once per step change. Other state updates do not retrigger it.
    LaunchedEffect(createAccountUiState.currentStep) {
        consentController.onStepChanged(createAccountUiState)
    }
    // On the first step, back leaves the flow. On any later step, the decision is delegated to
    // CreateAccountBackAction, which receives the state, the exit callback and the model. The
    // lambda captures this composition's state and is rebuilt on each recomposition.
    val onBack: () -> Unit = {
        if (createAccountUiState.currentStep == CreateAccountStep.Infos) {
            onBackRequested()
        } else {
            CreateAccountBackAction(createAccountUiState, onBackRequested, model).invoke()
        }
    }
    // Keyed on the redirect flag, so this runs only when the flag changes. Comparing with true
    // keeps null or false from redirecting. The flag is cleared only after the login
    // callback has received the email and password.
    LaunchedEffect(createAccountUiState.shouldRedirectToLogin) {
        if (createAccountUiState.shouldRedirectToLogin == true) {
            onBackLoginRequested(createAccountUiState.email, true)
            // Setting the flag to false changes the effect key, so the effect restarts. The check
            // above then fails and nothing further happens. For example, true leads to one
            // onBackLoginRequested(email, true) call, then false leads to a no-op run.
            model.setShouldRedirectToLogin(false)
        }
    }
    // The system back gesture goes through the same onBack that the on-screen controls get below,
    // so both follow the same step rules.
    BackHandler(onBack = onBack)
    val errorMessages = model.errorMessages
    // Completion and Restaurant have dedicated layouts. Infos and Fidelity fall through to else
    // and share CreateAccountScaffold.
    when (createAccountUiState.currentStep) {
        CreateAccountStep.Completion -> {
            // The Completion layout wires each UI state field to a matching model method
            // reference. onNextRequested triggers model.createAccount, and the newsletter toggle
            // is disabled while isAccountCreating is true. The card-code handler is remembered per
            // model so it survives recomposition, and isCameraDialogVisible reads the same
            // isScanViewDisplayed flag as isScanViewVisible.
            Box(modifier = Modifier.fillMaxSize()) {
                Spacer(modifier = Modifier.height(32.dp))
                // The email-already-used login action sends email and password straight to login.
                // Unlike the redirect effect, it does not clear the redirect flag.
                unnamed.CreateAccountScreen(
                    onBackRequested = onBack,
                    onNextRequested = model::createAccount,
                    currentStep = createAccountUiState.currentStep,
                    isPhysicalCardChoiceSelected = createAccountUiState.isPhysicalCardChoiceSelected,
                    isNewsletterChecked = createAccountUiState.isNewsletterSubscribed,
                    onNewsletterSubscriptionChanged = model::setNewsletterOptIn,
                    isCguAccepted = createAccountUiState.isCguAccepted,
                    onCguAgreementChanged = model::setAcceptedTerms,
                    isCguEnabled = createAccountUiState.isWebViewVisible,
                    updateWebViewVisibility = model::updateIsWebViewVisible,
                    currentWebViewUrl = createAccountUiState.currentWebViewUrl,
                    updateCurrentWebViewUrl = model::updateCurrentWebViewUrl,
                    cardCode = createAccountUiState.cardCode,
                    cardCodeError = createAccountUiState.cardCodeError,
                    isCardCodeValid = createAccountUiState.isValidCardCode,
                    checkCardCode = model::validatePhysicalCard,
                    isScanViewVisible = createAccountUiState.isScanViewDisplayed,
                    updateScanViewVisibility = model::updateScanViewVisibility,
                    onCardCodeChanged = remember(model) { CardCodeInputHandler(model) },
                    isLoading = createAccountUiState.isBusy,
                    isCameraPermissionDialogVisible = createAccountUiState.isCameraDialogDisplayed,
                    shouldRequestCamera = createAccountUiState.shouldRequestCamera,
                    isCameraSettingsDialogVisible = createAccountUiState.isCameraSettingsDialogDisplayed,
                    updateShouldRequestCamera = model::updateShouldRequestCamera,
                    hasAlreadySeenCameraPermissionDialog = model::hasAlreadySeenCameraPermissionDialog,
                    onCameraReady = model::onCameraReady,
                    updateCameraDialogVisibility = model::updateCameraDialogVisibility,
                    updateCameraSettingsDialogVisibility = model::updateCameraSettingsDialogVisibility,
                    isEmailAlreadyUsedDialogVisible = createAccountUiState.shouldShowEmailAlreadyUsedDialog,
                    onLoginFromExistingEmailDialogRequested = {
                        onBackLoginRequested(createAccountUiState.email, false)
                    },
                    onCancelExistingEmailDialogRequested = { model.setEmailAlreadyUsedDialogVisible(false) },
                    onPasswordForgottenFromExistingEmailDialogRequested = {
                        onPasswordForgottenFromExistingDialogRequested(createAccountUiState.email)
                    },
                    isNewsletterEnabled = !createAccountUiState.isAccountCreating,
                    errorLabel = createAccountUiState.errorToastLabel,
                    isErrorVisible = createAccountUiState.isErrorToastDisplayed,
                    errorShown = model::errorShown,
                    isCameraDialogVisible = createAccountUiState.isScanViewDisplayed,
                )
                // Declared after the step content, so Box draws the toast on top of it, anchored
                // at the bottom centre with 16dp side margins and a 32dp bottom margin. It uses
                // the model's errorMessages handler and the separate error-toast sub-state.
                OnboardingContent(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                    handler = errorMessages,
                    uiState = errorToastComponentUiState,
                )
            }
        }
        CreateAccountStep.Restaurant -> {
            Box(modifier = Modifier.fillMaxSize()) {
                // Restaurant results come from the account state, while place predictions, search
                // input and the selected prediction come from the places sub-state. Search input
                // and prediction selection go through placeSearchManager rather than the model
                // itself. onNext wraps goToNextStep in a lambda instead of a method reference.
                RestaurantSelectionScreens(
                    selectedRestaurantReference = createAccountUiState.selectedRestaurantReference,
                    onRestaurantSelected = model::setRestaurantReference,
                    placesSearchInput = placesComponentUiState.placesSearchInput,
                    onPlacesSearchInput = model.placeSearchManager::search,
                    restaurantResults = createAccountUiState.restaurantResults,
                    currentStep = createAccountUiState.currentStep,
                    onBack = onBack,
                    onNext = { model.goToNextStep() },
                    onRequestGeolocation = model::requestGeolocation,
                    busy = createAccountUiState.isBusy,
                    placesResults = placesComponentUiState.placesResults,
                    onPredictionSelected = model.placeSearchManager::selectPrediction,
                    selectedPrediction = placesComponentUiState.selectedPrediction,
                    onDistanceLabel = model::getDistanceLabel,
                )
                // Geolocation permission UI for this step. Permission grants and settings
                // redirects are reported to the consent controller, not to the model.
                GeolocationPermissionContent(
                    geolocationManager = model.geolocationManager,
                    geolocationComponentUiState = geolocationComponentUiState,
                    onLocationPermission = { consentController.onLocationPermission() },
                    onSettingsRedirect = { consentController.onSettingsRedirect() },
                )
                // Same bottom toast overlay as the other branches, drawn above the restaurant
                // search and the permission UI.
                OnboardingContent(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                    handler = errorMessages,
                    uiState = errorToastComponentUiState,
                )
            }
        }
        else -> {
            Box(modifier = Modifier.fillMaxSize()) {
                // The scaffold shows its loading state while isBusy is true. The step body is
                // rendered by CreateAccountContent, which receives the whole account state and the
                // model instead of individual fields.
                CreateAccountScaffold(
                    currentStep = createAccountUiState.currentStep,
                    onBack = onBack,
                    content = { CreateAccountContent(
                        uiState = createAccountUiState,
                        viewModel = model,
                    ) },
                    showLoading = createAccountUiState.isBusy,
                )
                // Same bottom toast overlay, drawn above the scaffold so errors stay visible on
                // the Infos and Fidelity steps.
                OnboardingContent(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                    handler = errorMessages,
                    uiState = errorToastComponentUiState,
                )
            }
        }
    }
}
