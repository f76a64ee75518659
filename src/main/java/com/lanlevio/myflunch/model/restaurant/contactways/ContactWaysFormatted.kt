/*
 * One rendering of a number, pairing a format label with its text; either may be null.
 */
package com.lanlevio.myflunch.model.restaurant.contactways

data class ContactWaysFormatted(
    val format: String?,
    val value: String?
)
