/*
 * Holds three optional strings for a date, a service and a type, and each defaults to null.
 */
package com.lanlevio.myflunch.model.account

data class GeneralTerm(
    val acceptedDate: String? =null,
    val service: String? = null,
    val type: String? = null


)
