/*
 * Holds one loyalty coupon as nullable strings plus a numeric id. Each accessor returns its field
 * with null turned into an empty string. expirationDate() parses the stored text through the
 * parseDate extension and renders it as dd/MM/yyyy in the French locale. It returns an empty
 * string when parsing yields null or any exception is thrown.
 */
package com.lanlevio.myflunch.model.fidelity.entities

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.JvmOverloads

import unnamed.DateFormats
import unnamed.parseDate

data class Coupon @JvmOverloads constructor(
    val couponId: Long = 0L,
    val couponNumber: String?,
    val expirationDate: String?,
    val rewardTitle: String?,
    val rewardSubTitle: String?,
    val rewardDescription: String?,
    val legal: String?,
    val imageId: String?,
    val type: String?
) {

    fun number(): String {
        return couponNumber.orEmpty()
    }

    fun expirationDate(): String {
        val inputDateFormat: SimpleDateFormat = DateFormats.apiDateFormat
        val outputDateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
        try {
            // A null from parseDate skips formatting and ends as an empty string through
            // orEmpty().
            return expirationDate.orEmpty().parseDate()?.let { outputDateFormat.format(it) }.orEmpty()
        } catch (e: Exception) {
            e.toString()
        }
        return ""
    }

    fun title(): String {
        return rewardTitle.orEmpty()
    }

    fun subTitle(): String {
        return rewardSubTitle.orEmpty()
    }

    fun description(): String {
        return rewardDescription.orEmpty()
    }

    fun legal(): String {
        return legal.orEmpty()
    }
}
