/*
 * Holds the country name and code nested inside a RestaurantAddress.
 */
package com.lanlevio.myflunch.model.restaurant.location

data class RestaurantAddressCountry(
    val name: String?,
    val code: String?
)
