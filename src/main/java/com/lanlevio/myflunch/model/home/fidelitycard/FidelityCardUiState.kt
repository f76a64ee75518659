/*
 * Fidelity card display values; each defaults to an empty string, so FidelityCardUiState() needs
 * no arguments.
 */
package com.lanlevio.myflunch.model.home.fidelitycard

data class FidelityCardUiState (
    val fidelityCardNumber: String = "",
    val formattedFidelityCardNumber: String = "",
    val walletUrl: String = ""
)
