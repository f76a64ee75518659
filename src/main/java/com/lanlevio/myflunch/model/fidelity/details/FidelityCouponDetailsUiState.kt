/*
 * Immutable display state whose defaults describe a blank instance: a null image, empty labels,
 * coupon id 0, and the error toast and loading flags both off.
 */
package com.lanlevio.myflunch.model.fidelity.details

import coil.request.ImageResult

data class FidelityCouponDetailsUiState(
    val imageResult: ImageResult? = null,
    val titleLabel: String = "",
    val subTitleLabel: String = "",
    val descriptionLabel: String = "",
    val couponId: Long = 0L,
    val errorToastLabel: String = "",
    val isErrorToastDisplayed: Boolean = false,
    val isLoading: Boolean = false
)
