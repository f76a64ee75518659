/*
 * Holds the innermost data record plus a numeric status and its status text.
 */
package com.lanlevio.myflunch.model.myfapi

data class ExtendedComarchErrorResponse(
    val data: ExtendedComarchErrorData?,
    val status: Int?,
    val statusText: String?
)
