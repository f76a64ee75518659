/*
 * Holds the fields Gson parses from an error response body.
 */
package com.lanlevio.brookies.service

class ErrorBody(
    var status: Int,
    var error: String?,
    var codeError: String?,
)
