/*
 * Covers the reward flow: list the rewards, fetch one by code, redeem one, and list the user's
 * active coupons.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.fidelity.coupons.PurchasedCoupon
import com.lanlevio.myflunch.model.fidelity.coupons.offers.OfferCoupon
import com.lanlevio.myflunch.model.fidelity.rewards.RewardItem
import com.lanlevio.myflunch.model.fidelity.rewards.RewardItemDetails
import com.lanlevio.myflunch.model.fidelity.rewards.RewardRedemptionRequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST

interface RewardService {
    @GET("/fid.public/rewards")
    suspend fun getRewards(): Response<List<RewardItem>>

    @GET("/fid.public/rewards/{rewardCode}")
    suspend fun getReward(@Path("rewardCode") rewardCode: String): Response<RewardItemDetails>

    /**
     * Redeeming posts to attach_rewards and returns the coupon it produced as a PurchasedCoupon.
     */
    @POST("/fid.public/my_fid/attach_rewards")
    suspend fun purchaseReward(@Body requestBody: RewardRedemptionRequestBody): Response<PurchasedCoupon>

    /**
     * Active coupons come back as OfferCoupon items, not as the PurchasedCoupon type that
     * redemption returns.
     */
    @GET("/fid.public/my_fid/active_coupons")
    suspend fun getCoupons(): Response<List<OfferCoupon>>
}
