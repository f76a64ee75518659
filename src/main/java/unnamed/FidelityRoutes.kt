/*
 * Navigation route bodies for the fidelity flow: each gets its view model through hiltViewModel,
 * turns screen callbacks into AppNavigator calls and runs one-off work in LaunchedEffect.
 * CreateFidelityContent is the only one holding flow logic: it switches screens on the current
 * step, and leaves for the web view or, on Success, goes back or home.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.lanlevio.myflunch.model.createfidelity.CreateFidelityStep
import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel
import com.lanlevio.myflunch.ui.fidelity.qrcode.viewmodel.FidelityQrCodeViewModel
import com.lanlevio.myflunch.ui.fidelity.viewmodel.FidelityViewModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The fidelity routes of NavGraphRegistrar, each showing its screen with its view model.

/** Route `fidelity?fidelitytab=`: the fidelity tab, or the invitation to join without a card. */
@Composable
fun FidelityContent(backstack: AppNavigator) {
    // hiltViewModel ties the view model to the current back stack entry, so tab and card state
    // last as long as the route.
    val model: FidelityViewModel = hiltViewModel()
    val uiState by model.uiState.collectAsState()
    // An empty card number chooses the join invitation; when a number arrives in uiState,
    // recomposition swaps in FidelityScreen.
    if (uiState.fidelityCardNumber.isEmpty()) {
        // The view model still follows the lifecycle, so a card added meanwhile shows on return.
        ObserveLifecycle(model, LocalLifecycleOwner.current.lifecycle)
        FidelityCard({ backstack.navigate("createfidelity") }, currentComposer, 0)
    } else {
        FidelityScreen(
            onRewardItemDetailRequested = { code -> backstack.navigate("reward?code=$code") },
            onCouponItemDetailRequested = { id -> backstack.navigate("coupon?id=$id") },
            onCouponQrRequested = { id -> backstack.navigateToCoupon(id, false) },
            onFidelityCardRequested = { backstack.navigate("fidelitycard") },
            model = model,
        )
    }
}

/** Route `couponqr?id=&doubleback=`: a coupon's QR code; back pops twice when doubleback is set. */
@Composable
fun CouponQrContent(backstack: AppNavigator, host: NavHostController) {
    val model: FidelityQrCodeViewModel = hiltViewModel()
    val analyticsTracker = LocalAnalyticsTracker.current
    // Null when the view-model owner is not a back stack entry; back then falls back to a single
    // goBack.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    // Keyed on Unit, so the launch action runs once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { CouponQrLaunchAction(analyticsTracker)() }
    val onBack = remember(entry) {
        if (entry != null) DoubleBackHandler(entry, backstack, host) else { { backstack.goBack() } }
    }
    FidelityQrCodeScreen(model = model, onBackRequested = onBack)
}

/** Route `coupon?id=`: a coupon's details, whose button opens its QR code. */
@Composable
fun CouponContent(backstack: AppNavigator) {
    CouponDetailsScreen(
        viewModel = hiltViewModel(),
        onBackRequested = { backstack.goBack() },
        onQrCodeRequested = { id -> backstack.navigateToCoupon(id.toLong(), false) },
    )
}

/**
 * Route `createfidelity`: the card choice, then the physical card's code when that card is
 * chosen; once the card is added the user goes back with it to the fidelity tab, or home when
 * the card was asked for at login.
 */
@Composable
fun CreateFidelityContent(backstack: AppNavigator, host: NavHostController) {
    val viewModel: CreateFidelityViewModel = hiltViewModel()
    val uiState = viewModel.uiStateFlow.collectAsState()
    val step = uiState.value.currentStep
    // Opens the web view when the flag turns true, then clears it so coming back does not reopen
    // it; the reset restarts this effect, which then does nothing.
    LaunchedEffect(uiState.value.isWebViewVisible) {
        if (uiState.value.isWebViewVisible) {
            backstack.navigateToWebView(uiState.value.currentWebViewUrl, true)
            viewModel.updateIsWebViewVisible(false)
        }
    }
    LaunchedEffect(step) {
        if (step == CreateFidelityStep.Success) {
            // Any previous route starting with "fidelity" counts, so "fidelity?fidelitytab=",
            // "fidelitycard" and the deeplink routes all go back. A missing previous entry gives
            // null, which == true turns into false, so the user goes home.
            if (host.previousBackStackEntry?.destination?.route?.startsWith("fidelity") == true) backstack.goBack()
            else backstack.navigateToHome()
        }
    }
    // The back-button top bar shows on every step but the physical card, whose screen draws its
    // own; busy and error-toast state come straight from uiState.
    ScaffoldComposable(
        content = {
            if (step == CreateFidelityStep.FidelityPhysicalCard) {
                // The physical card's code, typed or scanned once the camera is allowed; the
                // screen has its own top bar, scanner and camera dialogs.
                val state = uiState.value
                // Launched in viewModelScope, so the check keeps running if this composable
                // leaves; the trailing Unit makes the lambda return Unit instead of the Job.
                val submit = { viewModel.viewModelScope.launch { CreateFidelitySubmitLambda(viewModel)(this) }; Unit }
                // Remembered per view model so the same reference object is reused across
                // recompositions; it receives each visibility passed to
                // updateCameraDialogVisibility.
                val cameraDialogSeen = remember(viewModel) {
                    CameraDialogSeenReference(1, viewModel, CreateFidelityViewModel::class.java, "updateCameraDialogVisibility", "updateCameraDialogVisibility(Z)V", 0)
                }
                // setRegistrationEnabled is also updateScanViewVisibility, so onCameraReady opens
                // the scanner and a scanned code closes it before submitting; the seen-dialog flag
                // defaults to false, so a missing key counts as not seen.
                CardCodeScreen(
                    cardCode = state.cardCode,
                    onCardCodeChanged = { code ->
                        viewModel.setCardCode(code)
                        // A scanned code closes the scanner and is checked at once.
                        if (viewModel.uiStateFlow.value.isScanViewDisplayed) {
                            // The scanner flag was read from uiStateFlow.value at change time, not
                            // from the state captured at composition; only when it is set is the
                            // scanner closed and the code submitted.
                            viewModel.setRegistrationEnabled(false)
                            submit()
                        }
                    },
                    cardCodeError = state.cardCodeError,
                    checkCardCode = submit,
                    // checkCardCode, the screen's keyboard check, checks a typed code; the form's would check it twice.
                    onNextPageRequested = {},
                    onBackRequested = { backstack.goBack() },
                    isScanViewVisible = state.isScanViewDisplayed,
                    updateScanViewVisibility = viewModel::setRegistrationEnabled,
                    shouldRequestCamera = state.shouldRequestCamera,
                    updateShouldRequestCamera = viewModel::setShouldRequestCamera,
                    hasAlreadySeenCameraPermissionDialog = { viewModel.cacheManager.getBoolean("PREFS_SEEN_CAMERA_DIALOG", false) },
                    onCameraReady = { viewModel.setShouldRequestCamera(false); viewModel.setRegistrationEnabled(true) },
                    showCameraDialog = state.isCameraDialogDisplayed,
                    updateCameraDialogVisibility = { cameraDialogSeen(it) },
                    showCameraSettingsDialog = state.isCameraSettingsDialogDisplayed,
                    updateCameraSettingsDialogVisibility = { visible -> viewModel._uiState.update { it.copy(isCameraSettingsDialogDisplayed = visible) } },
                    isBusy = state.isBusy,
                    isDisabled = state.isBusy,
                )
            } else {
                // Every other step, including Success until the effect above navigates away, shows
                // CreateFidelityScreen with zero padding.
                CreateFidelityScreen(viewModel, uiState, PaddingValues())
            }
        },
        topBar = { if (step != CreateFidelityStep.FidelityPhysicalCard) BackButtonContent(onBack = { backstack.goBack() }) },
        isLoading = uiState.value.isBusy,
        errorDisplayed = uiState.value.isErrorToastDisplayed,
        errorLabel = uiState.value.errorToastLabel,
    )
}

/** Route `fidelity-coupons_deeplink`: the fidelity tab on its coupons. */
@Composable
fun FidelityCouponsDeeplinkContent(backstack: AppNavigator) {
    // Runs once when composed and draws nothing: home first, then the fidelity tab opened on
    // "coupons".
    LaunchedEffect(Unit) {
        backstack.navigateToHome()
        backstack.navigateToFidelity("coupons")
    }
}

/** Route `fidelity-rewards_deeplink`: the fidelity tab on its rewards. */
@Composable
fun FidelityRewardsDeeplinkContent(backstack: AppNavigator) {
    // Same redirect as the coupons deeplink, with the tab key "reward".
    LaunchedEffect(Unit) {
        backstack.navigateToHome()
        backstack.navigateToFidelity("reward")
    }
}
