/*
 * Shows a coupon's details from the view model's state flow, handles back presses, sends one
 * screen-view event on entering composition, and hands the coupon's id to the caller from the QR
 * button.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.model.fidelity.details.FidelityCouponDetailsUiState
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.CouponDetailsViewModel
import dev.Flunch1.R

@Composable
fun CouponDetailsScreen(
    viewModel: CouponDetailsViewModel = viewModel(),
    onBackRequested: () -> Unit,
    onQrCodeRequested: (promotionCardId: String) -> Unit
) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    val tracker = LocalAnalyticsTracker.current

    BackHandler(onBack = onBackRequested)
    // The Unit key keeps this effect from restarting on recomposition, so the screen view is
    // tracked once per entry into composition.
    LaunchedEffect(Unit) {
        sendScreenViewOnLaunch(tracker)
    }

    uiState.let {
        // Arguments are positional; the literal false, null and empty string fill slots the state
        // does not supply.
        CouponDetailsContent(
            onBackRequested,
            false,
            it.titleLabel,
            it.subTitleLabel,
            null,
            it.descriptionLabel,
            it.isErrorToastDisplayed,
            it.errorToastLabel,
            viewModel::errorShown,
            stringResource(R.string.screen_fidelity_coupons_qrcode_cta_label),
            { qRCodeClicked(tracker, onQrCodeRequested, uiState) },
            it.imageResult,
            ""
        )
    }
}

private fun sendScreenViewOnLaunch(tracker: AnalyticsTracker) {
    tracker.trackScreen("Fidelite_Coupon-Detail")
}

// The coupon's QR code is opened for the coupon shown.
private fun qRCodeClicked(
    tracker: AnalyticsTracker,
    onQrCodeRequested: (promotionCardId: String) -> Unit,
    uiState: FidelityCouponDetailsUiState
) {
    // The click lambda reads the delegated uiState when it runs, so the id sent as a string comes
    // from the state current at click time.
    onQrCodeRequested(uiState.couponId.toString())
}
