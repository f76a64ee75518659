/*
 * Holds a restaurant brand parsed by Gson, with the JSON key short_label mapped to shortLabel.
 */
package com.lanlevio.myflunch.model.restaurant

import com.google.gson.annotations.SerializedName

data class RestaurantBrand(
    val label: String?,
    @SerializedName("short_label")
    val shortLabel: String?,
    val code: Long?,
    val medias: List<RestaurantMedia>?
)
