/*
 * Holds one reward to redeem: price plan code, quantity and optional points.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

data class RewardRedemptionItem(
    val pricePlanCode: String?,
    val quantity: Long?,
    val points: Long? = null
)
