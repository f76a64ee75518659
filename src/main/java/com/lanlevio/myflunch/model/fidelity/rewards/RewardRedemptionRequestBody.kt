/*
 * Body for redeeming a reward; Gson writes both fields under snake_case JSON keys.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

import com.google.gson.annotations.SerializedName

data class RewardRedemptionRequestBody(
    @SerializedName("price_plan_code")
    val pricePlanCode: String,
    @SerializedName("rewards_points")
    val rewardsPoints: Long
)
