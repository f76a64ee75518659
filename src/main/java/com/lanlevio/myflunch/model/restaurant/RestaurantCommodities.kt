/*
 * Wraps a nullable list of commodities under a data field.
 */
package com.lanlevio.myflunch.model.restaurant

data class RestaurantCommodities(
    val data: List<RestaurantCommodity>?
)
