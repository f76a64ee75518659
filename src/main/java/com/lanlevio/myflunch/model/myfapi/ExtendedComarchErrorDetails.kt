/*
 * Single-field layer that links the message record to the response record.
 */
package com.lanlevio.myflunch.model.myfapi

data class ExtendedComarchErrorDetails(
    val response: ExtendedComarchErrorResponse?
)
