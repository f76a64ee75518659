/*
 * Describes one period in a RestaurantSpecialHour's period list, with the same fields as
 * RestaurantRegularHour.
 */
package com.lanlevio.myflunch.model.restaurant.hours

import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys leave fields null.
 */
data class RestaurantSpecialHourPeriod(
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
