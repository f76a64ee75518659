/*
 * Holds an address with an id, default and empty flags and three address lines. Only countryName
 * and country default to null, so every other field must be passed explicitly.
 */
package com.lanlevio.myflunch.model.account

data class UserAddressOld(
    val defaultAddress: Boolean?,
    val email: String?,
    val empty: Boolean?,
    val id: Long?,
    val mobile: String?,
    val type: String?,
    val street: String?,
    val countryName: String? = null,
    val country: String? = null,
    val postalCode: String?,
    val city: String?,
    val house: String?,
    val addrLine1: String?,
    val addrLine2: String?,
    val addrLine3: String?


)
