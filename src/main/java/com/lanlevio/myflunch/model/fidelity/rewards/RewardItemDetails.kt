/*
 * Holds one reward catalog entry with all fields nullable, and derives its price plan, points,
 * complement text and image id from the nested lists on each call.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

import unnamed.CollectionUtils
import coil.request.ImageResult

/**
 * Because imageResult is in the primary constructor, setting it later changes equals, hashCode and
 * copy results.
 */
data class RewardItemDetails(
    val advertProbability: Long?,
    val attributes: List<RewardAttribute?>?,
    val catalogPosition: Long?,
    val category: String?,
    val code: String?,
    val couponType: String?,
    val deliveryMethod: String?,
    val description: String?,
    val forCharity: Boolean?,
    val images: List<RewardImage?>?,
    val name: String?,
    val orderForRegisteredOnly: Boolean?,
    val orderRequiresApproval: Boolean?,
    val orderSingleOnly: Boolean?,
    val pricePlans: List<RewardPricePlan?>?,
    val quantityInPackage: Long?,
    val status: String?,
    val statusName: String?,
    val type: String?,
    val typeName: String?,
    val unitPrice: Double?,
    val webShopDisplayed: Boolean?,
    var imageResult: ImageResult? = null
) {
    /**
     * Returns null if pricePlans is null or selectPlan yields nothing; points and pricePlan each
     * repeat this selection.
     */
    fun pricePlanCode(): String? = pricePlans?.let { CollectionUtils.selectPlan(it)?.code }
    fun points(): Long? = pricePlans?.let { CollectionUtils.selectPlan(it)?.points }
    /**
     * Gives an empty string when attributes is null or no entry has code RWD_Complement.
     */
    fun complement(): String = attributes?.let { it.find { it?.code == "RWD_Complement"}?.value} ?: ""
    // Last image of type "L"
    fun imageId(): String? = images?.findLast { it?.type == "L"}?.imageId
    fun pricePlan(): RewardPricePlan? = pricePlans?.let { CollectionUtils.selectPlan(it)}
}
