/*
 * Builds the card-code entry screen by stacking layers in a Box: a scaffold with a back bar and
 * the physical-card form, an optional camera-permission flow, an optional full-screen scanner, and
 * a help image overlay pinned to the bottom. All state is hoisted. The caller owns the code,
 * error, busy and disabled flags and every dialog and scanner visibility flag, and this composable
 * reports changes only through the callbacks. Hiding the soft keyboard can trigger a code check,
 * and system back is routed through CardCodeBackAction.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Hosts the classic Android scanner view, with its factory remembered per callback so
 * recompositions with the same updateCardCode pass AndroidView the same factory instance.
 */
@Composable
fun CardScannerView(
    updateCardCode: (String) -> Unit,
    modifier: Modifier
) {
    AndroidView(
        factory = remember(updateCardCode) { CardScannerViewFactory(updateCardCode) },
        modifier = modifier
    )
}

@Composable
fun CardCodeScreen(
    cardCode: String,
    onCardCodeChanged: (String) -> Unit,
    cardCodeError: String,
    checkCardCode: () -> Unit,
    onNextPageRequested: () -> Unit,
    onBackRequested: () -> Unit,
    isScanViewVisible: Boolean,
    updateScanViewVisibility: (visibility: Boolean) -> Unit,
    shouldRequestCamera: Boolean,
    updateShouldRequestCamera: (shouldRequest: Boolean) -> Unit,
    hasAlreadySeenCameraPermissionDialog: () -> Boolean,
    onCameraReady: () -> Unit,
    showCameraDialog: Boolean,
    updateCameraDialogVisibility: (visible: Boolean) -> Unit,
    showCameraSettingsDialog: Boolean,
    updateCameraSettingsDialogVisibility: (visible: Boolean) -> Unit,
    isBusy: Boolean,
    isDisabled: Boolean
) {

    val focusRequester = remember {
        FocusRequester()
    }
    val focusManager = LocalFocusManager.current
    // Used only to build the camera logging callbacks below.
    val analyticsManager = LocalAnalyticsTracker.current

    // The effect restarts at first composition and on every keyboard show or hide. When the
    // keyboard is hidden, the code is non-empty, and the screen is neither busy nor disabled,
    // checkCardCode runs. For example, "123" typed and the keyboard closed triggers one check. A
    // screen that opens with a code already filled in and no keyboard showing is checked at once.
    val isImeVisible by rememberImeVisible()
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible && cardCode.isNotEmpty() && !isBusy && !isDisabled) {
            checkCardCode()
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Zero contentWindowInsets means the content padding comes only from the top bar. The
        // form's submit is wired to onNextPageRequested, so checkCardCode is called only by the
        // keyboard effect above.
        Scaffold(
            modifier = Modifier.padding(0.dp),
            topBar = {
                BackButtonContent(
                    onBack = onBackRequested,
                    useCloseIcon = false
                )
            },
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            content = {
                PhysicalCardContent(
                    Modifier.padding(it),
                    cardCode = cardCode,
                    cardCodeError = cardCodeError,
                    isEnabled = !isDisabled,
                    isSubmitting = isBusy,
                    onCardCodeChanged = onCardCodeChanged,
                    checkCardCode = onNextPageRequested,
                    updateShouldRequestCamera = updateShouldRequestCamera
                )
            },
        )

        // Both states are remembered so they survive recomposition. The overlay reads their
        // values, and HideCardHelpAction receives the flag's state object itself rather than its
        // value.
        val isShowingFromCardHelpPage = remember {
            mutableStateOf(false)
        }
        val barcodeValue = remember {
            mutableStateOf("")
        }

        // The permission flow stays in composition only while shouldRequestCamera is true, and it
        // leaves as soon as the caller clears the flag.
        if (shouldRequestCamera) {
            // The logging callbacks are recreated only when the analytics manager changes
            val logCameraDenied = remember(analyticsManager) { LogCameraDeniedAction(analyticsManager) }
            val logCamera = remember(analyticsManager) { LogCameraAction(analyticsManager) }

            CameraPermissionHandler(
                showCameraDialog = showCameraDialog,
                updateCameraDialogVisibility = updateCameraDialogVisibility,
                shouldRequestCamera = shouldRequestCamera,
                updateShouldRequestCamera = updateShouldRequestCamera,
                hasAlreadySeenCameraPermissionDialog = hasAlreadySeenCameraPermissionDialog,
                onCameraReady = onCameraReady,
                showCameraSettingsDialog = showCameraSettingsDialog,
                updateCameraSettingsDialogVisibility = updateCameraSettingsDialogVisibility,
                onPermissionRefused = logCameraDenied,
                onPermissionAccepted = logCamera
            )
        }
        // Box draws children in order, so when visible the scanner scaffold covers the form.
        // Scanned codes go straight to onCardCodeChanged, and the close icon only hides the
        // scanner.
        if (isScanViewVisible) {
            Scaffold(
                topBar = {
                    BackButtonContent(
                        onBack = { updateScanViewVisibility(false) },
                        useCloseIcon = true
                    )
                },
                content = { paddingValues ->
                    CardScannerView(
                        updateCardCode = onCardCodeChanged,
                        modifier = Modifier.padding(paddingValues)
                    )
                }
            )
        }
        // Drawn last, the overlay sits above both the form and the scanner. Its click action is
        // remembered without keys because the state object it holds never changes.
        CardHelpImageOverlay(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            descriptionImageUrl = barcodeValue.value,
            presentInFullScreen = isShowingFromCardHelpPage.value,
            onBackgroundClicked = remember { HideCardHelpAction(isShowingFromCardHelpPage) },
        )
    }

    // The back action is rebuilt whenever scanner visibility or either callback changes, so it
    // always acts on the current isScanViewVisible.
    BackHandler(
        onBack = remember(isScanViewVisible, updateScanViewVisibility, onBackRequested) {
            CardCodeBackAction(isScanViewVisible, updateScanViewVisibility, onBackRequested)
        }
    )
}

/**
 * The keyboard counts as visible when the IME bottom inset, in pixels, is above zero.
 * rememberUpdatedState keeps one State object and refreshes its value on each recomposition, which
 * lets the caller's LaunchedEffect key on the value.
 */
@Composable
fun rememberImeVisible(): State<Boolean> {
    val density = LocalDensity.current
    val imeVisible = WindowInsets.ime.getBottom(density) > 0
    return rememberUpdatedState(imeVisible)
}
