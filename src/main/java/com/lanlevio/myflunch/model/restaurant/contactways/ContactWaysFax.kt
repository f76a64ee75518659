/*
 * One fax entry with the same shape as a phone number: raw input, type, rank and a list of
 * formatted renderings.
 */
package com.lanlevio.myflunch.model.restaurant.contactways

import com.google.gson.annotations.SerializedName

data class ContactWaysFax(
    @SerializedName("raw_input")
    val rawInput: ContactWaysRawInput?,
    val type: String?,
    val rank: Long?,
    val formatted: List<ContactWaysFormatted>?
)
