/*
 * Aggregates one reward's nullable fields, nesting lists of RewardImage and RewardPricePlan; as a
 * data class, equality compares every field, including those lists element by element. Dates stay
 * plain strings, unparsed.
 */
package com.lanlevio.myflunch.model.fidelity.rewards

data class RewardItem(
    val category: String?,
    val categoryName: String?,
    val code: String?,
    val deliveryMethod: String?,
    val deliveryMethodName: String?,
    val firstSmallImageSflId: Long?,
    val images: List<RewardImage>?,
    val name: String?,
    val pricePlans: List<RewardPricePlan>?,
    val status: String?,
    val statusName: String?,
    val type: String?,
    val typeName: String?,
    val endDate: String?,
    val startDate: String?
)
