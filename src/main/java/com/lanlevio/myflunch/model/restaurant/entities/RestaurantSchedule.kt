/*
 * Stores one day's hours for a restaurant, with helpers that decide whether it is closed, whether
 * the row is for today, and how to label it.
 */
package com.lanlevio.myflunch.model.restaurant.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDate

@Entity(tableName = "restaurants_schedules", indices = [Index("restaurantId")])
data class RestaurantSchedule(
    @PrimaryKey val id: Int,
    val restaurantId: String,
    val openDay: String?,
    val closeDay: String?,
    val openTime: String?,
    val closeTime: String?,
) {
    /**
     * A null openTime on its own marks the day as closed, whatever closeTime holds.
     */
    fun isClosed(): Boolean {
        return openTime == null
    }

    /**
     * Compares against the English enum name, so openDay "monday" matches MONDAY; a null openDay
     * never matches.
     */
    fun isToday(): Boolean {
        return LocalDate.now().dayOfWeek
            .toString() == openDay?.uppercase()
    }

    /**
     * Gives a label such as "11:30 - 14:00".
     */
    fun openTimeCloseTimeLabel(): String {
        return "$openTime - $closeTime"
    }
}
