/*
 * Wraps a nullable list of restaurants under a data field.
 */
package com.lanlevio.myflunch.model.restaurant

data class RestaurantsData(
    val data: List<Restaurant>?
)
