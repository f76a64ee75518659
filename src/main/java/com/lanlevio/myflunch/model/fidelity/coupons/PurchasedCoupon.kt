/*
 * Holds a purchased coupon's number and points, both as nullable strings.
 */
package com.lanlevio.myflunch.model.fidelity.coupons

data class PurchasedCoupon(
        val couponNumber:String?,
        val points:String?
)
