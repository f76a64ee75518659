/*
 * Holds a state with from and to strings, all of them nullable.
 */
package com.lanlevio.myflunch.model.restaurant

data class RestaurantCurrentStatus(
    val state: String?,
    val from: String?,
    val to: String?
)
