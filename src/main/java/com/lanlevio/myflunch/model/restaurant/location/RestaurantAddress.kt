/*
 * Holds a postal address read by Gson, nesting the country as a RestaurantAddressCountry object.
 */
package com.lanlevio.myflunch.model.restaurant.location

import com.google.gson.annotations.SerializedName

/**
 * Only the snake_case keys need SerializedName; locality, department and region match their JSON
 * keys as named.
 */
data class RestaurantAddress(
    @SerializedName("street_number")
    val streetNumber: String?,
    @SerializedName("street_name")
    val streetName: String?,
    @SerializedName("complement_2")
    val complement2: String?,
    val locality: String?,
    @SerializedName("postal_code")
    val postalCode: String?,
    val country: RestaurantAddressCountry?,
    val department: String?,
    val region: String?,
    @SerializedName("complement_1")
    val complement1: String?,
    @SerializedName("complement_3")
    val complement3: String?
)
