/*
 * The number as entered plus its country code; Gson reads the JSON key country_code, and either
 * field may be null.
 */
package com.lanlevio.myflunch.model.restaurant.contactways

import com.google.gson.annotations.SerializedName

data class ContactWaysRawInput(
    val value: String?,
    @SerializedName("country_code")
    val countryCode: String?
)
