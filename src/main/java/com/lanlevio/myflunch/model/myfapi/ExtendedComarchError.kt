/*
 * Outermost layer of a nested error record, pairing error text with a message object; the
 * innermost data is reached through message.error.response.data.
 */
package com.lanlevio.myflunch.model.myfapi

data class ExtendedComarchError(
    val error: String?,
    val message: ExtendedComarchErrorMessage?
)
