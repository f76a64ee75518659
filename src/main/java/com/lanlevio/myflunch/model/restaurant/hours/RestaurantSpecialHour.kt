package com.lanlevio.myflunch.model.restaurant.hours

import com.google.gson.annotations.SerializedName

/**
 * @property period - List of [RestaurantSpecialHourPeriod]
 */
data class RestaurantSpecialHour(
    @SerializedName("begin_at")
    val beginAt: String?,
    @SerializedName("end_at")
    val endAt: String?,
    val period: List<RestaurantSpecialHourPeriod>?
)
