/*
 * Pairs a coupon id with an optional Coil image result, defaulting to null.
 */
package com.lanlevio.myflunch.model.fidelity.coupons

import coil.request.ImageResult

data class CouponImage(
        val couponId:Long,
        val imageResult: ImageResult? = null
)
