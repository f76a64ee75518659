/*
 * Groups an address, geolocalisation and school area, with the JSON key school_area mapped to
 * schoolArea by SerializedName, and every field nullable.
 */
package com.lanlevio.myflunch.model.restaurant

import com.google.gson.annotations.SerializedName
import com.lanlevio.myflunch.model.restaurant.location.RestaurantAddress
import com.lanlevio.myflunch.model.restaurant.location.RestaurantGeolocalisation

data class RestaurantLocation(
    val address: RestaurantAddress?,
    @SerializedName("school_area")
    val schoolArea: String?,
    val geolocalisation: RestaurantGeolocalisation?
)
