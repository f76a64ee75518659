/*
 * Immutable state holding an image, labels, reward points, a confirmation-dialog flag, error toast
 * text and flag, loading and purchase-processing flags, two redirect flags, a coupon id and a
 * reward code.
 */
package com.lanlevio.myflunch.model.fidelity.details

import coil.request.ImageResult

/**
 * Here rewardPoints and couponId default to null rather than 0, so an unset value stays distinct
 * from zero.
 */
data class FidelityRewardDetailsUiState(
    val isConfirmationDialogVisible: Boolean = false,
    val errorToastLabel: String = "",
    val isErrorToastDisplayed: Boolean = false,
    val image: ImageResult? = null,
    val titleLabel: String = "",
    val subtitleLabel: String = "",
    val descriptionLabel: String = "",
    val rewardPoints: Long? = null,
    val isLoading: Boolean = false,
    val isPurchaseProcessing: Boolean = false,
    val shouldRedirectToQrCode: Boolean = false,
    val shouldRedirectToCouponList: Boolean = false,
    val couponId: Long? = null,
    val rewardCode: String = ""
)
