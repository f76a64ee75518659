/*
 * Innermost layer of the nested error record; its fields have no defaults, so every one must be
 * passed.
 */
package com.lanlevio.myflunch.model.myfapi

data class ExtendedComarchErrorData(
    val error: String?,
    val message: String?,
    val path: String?,
    val requestToken: String?,
    val status: Int?
)
