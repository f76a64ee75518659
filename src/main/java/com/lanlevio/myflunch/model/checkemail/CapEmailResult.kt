/*
 * Holds an email-check reply whose four fields may each be null.
 */
package com.lanlevio.myflunch.model.checkemail

data class CapEmailResult(
    val response: String?,
    val iRef: Int?,
    val sMessage: String?,
    val sCodeTraitement: String?
)
