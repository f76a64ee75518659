/*
 * Describes one commodity with its regular and special hours, medias, type and tags, with
 * snake_case JSON keys mapped by SerializedName. hasRegularAvailabilityHours checks for regular
 * hours, and regularSchedule turns those hours into RestaurantSchedule entries.
 */
package com.lanlevio.myflunch.model.restaurant

import com.google.gson.annotations.SerializedName
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.hours.RestaurantRegularHour
import com.lanlevio.myflunch.model.restaurant.hours.RestaurantSpecialHour

data class RestaurantCommodity(
    val id: String,
    val name: String?,
    @SerializedName("availability_hour")
    val availabilityHour: List<RestaurantRegularHour>?,
    @SerializedName("special_hours")
    val specialHours: List<RestaurantSpecialHour>?,
    val medias: List<RestaurantMedia>?,
    val type: String?,
    val tags: List<String>?
) {
    /**
     * Null and empty lists both give false, so true means at least one regular hour exists.
     */
    fun hasRegularAvailabilityHours(): Boolean {
        return !availabilityHour.isNullOrEmpty()
    }

    // Maps the regular availability hours to schedules with placeholder ids
    val regularSchedule: List<RestaurantSchedule>?
        get() {
            // Null hours give a null schedule, while an empty list gives an empty one.
            val availability = availabilityHour ?: return null
            val schedules = mutableListOf<RestaurantSchedule>()
            for (hour in availability) {
                // Each hour gives one schedule, in list order, copying its open and close day and
                // time.
                schedules.add(
                    RestaurantSchedule(
                        0,
                        "0",
                        hour.openDay,
                        hour.closeDay,
                        hour.openTime,
                        hour.closeTime
                    )
                )
            }
            return schedules
        }
}
