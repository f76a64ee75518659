/*
 * Describes one media item by description, type and url, all nullable.
 */
package com.lanlevio.myflunch.model.restaurant

data class RestaurantMedia(
    val description: String?,
    val type: String?,
    val url: String?
)
