package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.fidelity.coupons.PurchasedCoupon
import com.lanlevio.myflunch.model.fidelity.coupons.offers.OfferCoupon
import com.lanlevio.myflunch.model.fidelity.rewards.RewardItem
import com.lanlevio.myflunch.model.fidelity.rewards.RewardItemDetails
import com.lanlevio.myflunch.model.fidelity.rewards.RewardRedemptionRequestBody

import retrofit2.Response as ApiResult
import retrofit2.http.Body
import retrofit2.http.GET as Get
import retrofit2.http.Path
import retrofit2.http.POST as Post

interface RewardService {
    @Get("/fid.public/rewards")
    suspend fun getRewards(): ApiResult<List<RewardItem>>

    /**
     * rewardCode becomes a path segment; the list call gives RewardItem, this one the fuller
     * RewardItemDetails.
     */
    @Get("/fid.public/rewards/{rewardCode}")
    suspend fun getReward(@Path("rewardCode") rewardCode: String): ApiResult<RewardItemDetails>

    /**
     * Redeeming answers with a PurchasedCoupon, while active coupons come back as OfferCoupon
     * items.
     */
    @Post("/fid.public/my_fid/attach_rewards")
    suspend fun purchaseReward(@Body requestBody: RewardRedemptionRequestBody): ApiResult<PurchasedCoupon>

    @Get("/fid.public/my_fid/active_coupons")
    suspend fun getCoupons(): ApiResult<List<OfferCoupon>>
}
