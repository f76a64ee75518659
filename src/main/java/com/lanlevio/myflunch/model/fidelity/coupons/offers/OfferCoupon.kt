/*
 * Holds one offer coupon's fourteen fields, all as nullable strings.
 */
package com.lanlevio.myflunch.model.fidelity.coupons.offers

/**
 * Data-class equality compares all fourteen fields, and id is a String here, unlike Coupon's Long
 * id.
 */
data class OfferCoupon(
        val couponNumber:String?,
        val description:String?,
        val expiryDate:String?,
        val id:String?,
        val smallImageId:String?,
        val status:String?,
        val type:String?,
        val typeName:String?,
        val usageScope:String?,
        val valueType:String?,
        val valueTypeName:String?,
        val visualUrl:String?,
        val marketingText:String?,
        val legalNotice:String?
)
