/*
 * Immutable snapshot of a fidelity screen: points, card number raw and formatted, selected tab,
 * rewards, coupons and loading flags.
 */
package com.lanlevio.myflunch.model.fidelity

import com.lanlevio.myflunch.model.fidelity.coupons.CouponImage
import com.lanlevio.myflunch.model.fidelity.entities.Coupon
import com.lanlevio.myflunch.model.fidelity.rewards.data.Reward

/**
 * All fields have defaults, so FidelityUiState() starts empty: zero points, blank strings, Rewards
 * tab, empty lists and every flag false.
 */
data class FidelityUiState(
    val points: Long = 0,
    val expirationDate: String = "",
    val fidelityCardNumber: String = "",
    val formattedFidelityCardNumber: String = "",
    val currentTab: FidelityTab = FidelityTab.Rewards,
    val rewards: List<Reward> = emptyList(),
    val shouldDisplayNoInternetInfo: Boolean = false,
    val coupons: List<Coupon> = emptyList(),
    val couponImages: List<CouponImage> = emptyList(),
    val isManualReloading: Boolean = false,
    val isShimmeringForced: Boolean = false
)
