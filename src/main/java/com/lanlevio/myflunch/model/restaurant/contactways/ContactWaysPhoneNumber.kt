/*
 * One phone entry parsed by Gson; the JSON key raw_input maps to rawInput, and formatted holds
 * alternative renderings.
 */
package com.lanlevio.myflunch.model.restaurant.contactways

import com.google.gson.annotations.SerializedName

data class ContactWaysPhoneNumber(
    @SerializedName("raw_input")
    val rawInput: ContactWaysRawInput?,
    val type: String?,
    val rank: Long?,
    val formatted: List<ContactWaysFormatted>?
)
