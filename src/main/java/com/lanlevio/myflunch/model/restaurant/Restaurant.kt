/*
 * Gson-mapped restaurant record where every field except id may be null. The helper methods turn
 * the nullable name and hour lists into empty defaults. Openness is read from the current status's
 * state string.
 */
package com.lanlevio.myflunch.model.restaurant

import com.google.gson.annotations.SerializedName
import com.lanlevio.myflunch.model.restaurant.contactways.ContactWays
import com.lanlevio.myflunch.model.restaurant.hours.RestaurantRegularHour
import com.lanlevio.myflunch.model.restaurant.hours.RestaurantSpecialHour

data class Restaurant(
    val id: String,
    val reference: String?,
    val name: String?,
    val type: String?,
    val types: List<String>?,
    @SerializedName("current_status")
    val currentStatus: RestaurantCurrentStatus?,
    val brand: RestaurantBrand?,
    val code: String?,
    @SerializedName("contact_ways")
    val contactWays: ContactWays?,
    @SerializedName("last_modification")
    val lastModification: String?,
    @SerializedName("regular_hours")
    val regularHours: List<RestaurantRegularHour>?,
    @SerializedName("special_hours")
    val specialHours: List<RestaurantSpecialHour>?,
    val location: RestaurantLocation?
) {
    /**
     * True only when the state is "opened" or "open". A null status gives a null state, which is
     * not in the list, so the result is false.
     */
    fun isCurrentlyOpen(): Boolean {
        return currentStatus?.state in listOf("opened", "open")
    }

    fun name(): String {
        return name ?: ""
    }

    fun regularHours(): List<RestaurantRegularHour> {
        return regularHours ?: emptyList()
    }

    fun specialHours(): List<RestaurantSpecialHour> {
        return specialHours ?: emptyList()
    }

    // 1 = open, 2 = temporarily closed, 0 = any other state
    fun statusOpen(): Int {
        return when {
            currentStatus?.state in listOf("opened", "open") -> 1
            // Matches this exact string only; any other value, including a null state, falls
            // through to 0.
            currentStatus?.state == "temporarly_closed" -> 2
            else -> 0
        }
    }
}
