/*
 * Holds nullable latitude and longitude doubles plus a format string from JSON.
 */
package com.lanlevio.myflunch.model.restaurant.location

data class RestaurantGeolocalisation(
    val format: String?,
    val latitude: Double?,
    val longitude: Double?
)
