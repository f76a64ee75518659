/*
 * One email entry, held as a nullable value and type string pair.
 */
package com.lanlevio.myflunch.model.restaurant.contactways

data class ContactWaysEmail(
    val value: String?,
    val type: String?
)
