/*
 * Middle layer that pairs the error details with a status held as text.
 */
package com.lanlevio.myflunch.model.myfapi

data class ExtendedComarchErrorMessage(
    val error: ExtendedComarchErrorDetails?,
    val status: String?
)
