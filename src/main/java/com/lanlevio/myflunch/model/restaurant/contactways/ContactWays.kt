/*
 * Gson model of contact details, keyed by the JSON phone_numbers, email and fax lists; any list
 * absent from the payload stays null.
 */
package com.lanlevio.myflunch.model.restaurant.contactways

import com.google.gson.annotations.SerializedName

data class ContactWays(
    @SerializedName("phone_numbers")
    val phoneNumbers: List<ContactWaysPhoneNumber>?,
    val email: List<ContactWaysEmail>?,
    val fax: List<ContactWaysFax>?
)
