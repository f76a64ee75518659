/*
 * Describes exceptional hours for a restaurant from beginAt to enAt, with an explicit nullable
 * closed flag.
 */
package com.lanlevio.myflunch.model.restaurant.entities

import androidx.room.PrimaryKey

data class RestaurantSpecialSchedule(
    @PrimaryKey val id: Int,
    val restaurantId: String,
    val beginAt: String?,
    val enAt: String?,
    val openDay: String?,
    val closeDay: String?,
    val openTime: String?,
    val closeTime: String?,
    val closed: Boolean?,
)
