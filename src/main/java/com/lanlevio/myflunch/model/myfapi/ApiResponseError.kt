/*
 * Holds a mutable code that defaults to 0, a mutable error text that callers must pass, and a
 * read-only user-facing message that defaults to null.
 */
package com.lanlevio.myflunch.model.myfapi

data class ApiResponseError(
    var code: Int? = 0,
    var error: String?,
    val userFriendlyMessage: String? = null
)
