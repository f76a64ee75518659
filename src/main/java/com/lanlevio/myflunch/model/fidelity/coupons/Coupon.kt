/*
 * Holds one coupon's fields as nullable values; any of them may be absent.
 */
package com.lanlevio.myflunch.model.fidelity.coupons

data class Coupon (val couponNumber:String?, val expiryDate:String?, val id:Long?, val type:String?,  val typeName:String?, val status:String?, val statusName:String?)
