/*
 * Holds address and contact data. Only countryName has a default, so every other field must be
 * passed, even when it is null.
 */
package com.lanlevio.myflunch.model.account

data class UserAddress(
    val city: String?,
    val country: String?,
    val countryName: String? = null,
    val email: String?,
    val house: String?,
    val mobile: String?,
    val postalCode: String?,
    val street: String?,
    val additionalInfo: String?,
    val apartmentNumber: String?
)
