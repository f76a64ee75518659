/*
 * Points balance record for one customer; every field is nullable, so readers must handle missing
 * values.
 */
package com.lanlevio.myflunch.model.fidelity

data class UserFidelityPoints(
    val customerId: String?,
    val expirationDate: String?,
    val pointType: String?,
    val pointTypeName: String?,
    val points: Long?,
    val mainBalance: Boolean?
)
