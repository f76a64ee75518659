/*
 * Gson body carrying a nullable restaurant id under the key restaurant_id.
 */
package com.lanlevio.myflunch.model.restaurant

import com.google.gson.annotations.SerializedName

data class FavoriteRestaurantBody(
    @SerializedName(value = "restaurant_id")
    val restaurantId: String?
)
