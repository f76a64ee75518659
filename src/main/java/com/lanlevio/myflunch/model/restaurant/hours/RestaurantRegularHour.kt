/*
 * Carries one regular opening-hours entry that Gson fills from snake_case JSON keys.
 */
package com.lanlevio.myflunch.model.restaurant.hours

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its field null.
 */
data class RestaurantRegularHour(
    @SerializedName("open_day")
    val openDay: String?,
    @SerializedName("close_day")
    val closeDay: String?,
    @SerializedName("open_time")
    val openTime: String?,
    @SerializedName("close_time")
    val closeTime: String?,
    val closed: Boolean?
)
