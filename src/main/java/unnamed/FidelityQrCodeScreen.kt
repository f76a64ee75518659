/*
 * Shows a coupon's QR code screen. FidelityQrCodeScreen reads one snapshot of the view model's
 * combined state and turns it into plain values and callbacks. It wires clipboard copy, system
 * back, snackbar dismissal and keyboard hiding, then passes everything to CouponContent, which
 * arranges the body, top bar and floating content inside ScaffoldComposable. Data flows down as
 * parameters, and events flow back only through the lambdas.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.ui.fidelity.qrcode.viewmodel.FidelityQrCodeViewModel
import coil.request.ImageResult
import dev.Flunch1.R
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.update

/**
 * Stateless layout: the content lambda becomes ScaffoldComposable's floatingContent rather than
 * part of the body, so callers put overlays such as a snackbar there, and loading drives the
 * scaffold's isLoading instead of the body.
 */
@Composable
fun CouponContent(
    couponName: String,
    expirationDate: String,
    legalText: String,
    onBackRequested: () -> Unit,
    content: @Composable () -> Unit,
    imageResult: ImageResult?,
    loading: Boolean,
    onCopyPasteRequested: () -> Unit,
    qrCodeValue: String,
){
    ScaffoldComposable(
        content = {
            CouponQrCodeBody(
                imageResult = imageResult,
                couponName = couponName,
                legalText = legalText,
                expirationDate = expirationDate,
                onCopyPasteRequested = onCopyPasteRequested,
                qrCodeValue = qrCodeValue,
            )
        },
                isLoading =   loading,
        topBar = { BackButtonContent(onBack = onBackRequested) },
                    floatingContent = content

    )
}

@Composable
fun FidelityQrCodeScreen(
    model: FidelityQrCodeViewModel = viewModel(),
    onBackRequested: () -> Unit,
) {
    // collectAsState recomposes the screen on each emission; the coupon fields and the error toast
    // fields below both come from this one value, so they always match.
    val combinedState by model.combinedState.collectAsState()
    val fidelityQrCodeUiState = combinedState.fidelityQrCodeUiState
    val keyboardController = LocalSoftwareKeyboardController.current
    val errorToastComponentUiState = combinedState.errorToastComponentUiState
    val clipboardManager = LocalClipboardManager.current
    // Resolved here because stringResource can only be called during composition, while the copy
    // lambda that uses it runs later from a click.
    val snackBarMessage = stringResource(
        R.string.screen_fidelity_coupon_qr_code_copy_toast_label,
    )
    ObserveLifecycle(model, LocalLifecycleOwner.current.lifecycle)
    // Keyed on Unit, so the keyboard is hidden once when the screen enters composition, not on
    // every recomposition; the safe call covers a missing controller.
    LaunchedEffect(Unit) {
        keyboardController?.hide()
    }
    // The same handler serves the snackbar's dismiss lambda, which sets showErrorToast to false
    // through update, and the copy action's confirmation message.
    val toastHandler = model.toastHandler
    CouponContent(
        couponName = fidelityQrCodeUiState.couponName,
        expirationDate= fidelityQrCodeUiState.expirationDate,
        legalText= fidelityQrCodeUiState.legalText,
        onBackRequested= onBackRequested,
        content= {
            ErrorSnackbar(
                Modifier, errorToastComponentUiState.errorToastLabel, errorToastComponentUiState.showErrorToast,
                { toastHandler.uiState.update { it.copy(showErrorToast = false) } },
            )
        },
        imageResult = fidelityQrCodeUiState.imageResult,
        loading= fidelityQrCodeUiState.isLoading,
        onCopyPasteRequested = {
            // Copies the coupon to the clipboard and confirms it with a toast.
            clipboardManager.setText(AnnotatedString(fidelityQrCodeUiState.couponName))
            toastHandler.showError(snackBarMessage)
        },
        qrCodeValue = fidelityQrCodeUiState.qrCodeValue,
    )
    // System back presses take the same path as the top bar's back button.
    BackHandler { onBackRequested() }
    ScreenBrightnessEffect(1f)

}
