/*
 * Shows one reward's details from the view model's state flow and turns flags in that state into
 * navigation: a set redirect flag with a coupon id opens that coupon, and a set list flag goes
 * back. The back key and the top bar's back share one remembered action. The confirmation sheet is
 * composed only while the state asks for it, and its buttons reach the view model through
 * remembered callbacks, so recomposition does not rebuild them.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel
import dev.Flunch1.R

/**
 * Route `reward?code=`: one reward's details. "Choose this reward" ([ChooseRewardAction]) opens
 * the confirmation ([Paywall]); "get" spends the points ([RedeemRewardCoroutine]), then the new
 * coupon's QR code opens (a double back returns to the coupons), or the coupons list when the
 * coupon is not found. Errors (not enough points...) show in the error message.
 */
@Composable
fun RewardContent(backstack: AppNavigator) {
    val viewModel: RewardDetailsViewModel = hiltViewModel()
    val uiStateHolder = viewModel.uiStateFlow.collectAsState()
    val uiState = uiStateHolder.value
    val analyticsTracker = LocalAnalyticsTracker.current

    // Back closes the confirmation when it shows, else leaves; both are tracked.
    val onBack = remember(viewModel, analyticsTracker, uiStateHolder) {
        // The action gets the State holder, not a copied value, so although it is remembered once,
        // it reads the state that is current when back is pressed.
        RewardDetailsBackAction(viewModel, analyticsTracker, { backstack.goBack() }, uiStateHolder)
    }
    BackHandler { onBack.invoke() }

    // Keyed on the flag, the effect runs at first composition and again each time the flag flips;
    // if the flag is set but there is no coupon id, nothing happens.
    LaunchedEffect(uiState.shouldRedirectToQrCode) {
        val couponId = uiState.couponId
        if (uiState.shouldRedirectToQrCode && couponId != null) {
            backstack.navigateToCoupon(couponId, true)
        }
    }
    LaunchedEffect(uiState.shouldRedirectToCouponList) {
        if (uiState.shouldRedirectToCouponList) {
            backstack.goBack()
        }
    }

    // The loader covers both the first load and a redemption in progress, and the button is marked
    // disabled during the redemption.
    CouponDetailsContent(
        onBackRequested = { onBack.invoke() },
        isLoading = uiState.isLoading || uiState.isPurchaseProcessing,
        titleLabel = uiState.titleLabel,
        subTitleLabel = uiState.subtitleLabel,
        points = uiState.rewardPoints,
        descriptionLabel = uiState.descriptionLabel,
        isErrorToastDisplayed = uiState.isErrorToastDisplayed,
        errorToastLabel = uiState.errorToastLabel,
        errorShown = remember(viewModel) { RewardDetailsCallback(viewModel) },
        buttonLabel = stringResource(R.string.screen_fidelity_reward_choose_cta_label),
        onButtonClicked = remember(viewModel) { ChooseRewardAction(viewModel) },
        imageResult = uiState.image,
        legalText = "",
        isButtonDisabled = uiState.isPurchaseProcessing,
    )

    // Cancelling the confirmation is tracked, then closes it.
    val onCancel = remember(viewModel) {
        RewardDetailsTrackingAction(
            0, viewModel, RewardDetailsViewModel::class.java, "cancelRedemption", "cancelRedemption()V", 0
        )
    }
    if (uiState.isConfirmationDialogVisible) {
        Paywall(
            requestCancel = { onCancel.invoke() },
            requestPurchase = viewModel::redeemReward,
        )
    }
}
