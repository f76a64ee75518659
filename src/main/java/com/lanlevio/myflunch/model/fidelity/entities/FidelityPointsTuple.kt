/*
 * Pairs a nullable loyalty point count with a nullable expiration date string.
 */
package com.lanlevio.myflunch.model.fidelity.entities

data class FidelityPointsTuple(
    val fidelityPoints: Long?,
    val fidelityPointsExpirationFormattedDate: String?
)
