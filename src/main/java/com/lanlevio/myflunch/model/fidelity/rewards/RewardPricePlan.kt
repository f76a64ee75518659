/*
 * Holds one reward price plan: its codes, point type and point count, all nullable.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

data class RewardPricePlan(
    val code: String?,
    val paymentVariant: String?,
    val paymentVariantName: String?,
    val pointType: String?,
    val pointTypeName: String?,
    val points: Long?
)
