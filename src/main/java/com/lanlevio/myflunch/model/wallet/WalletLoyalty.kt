/*
 * Wraps a single required code string, nested as WalletData's loyalty field.
 */
package com.lanlevio.myflunch.model.wallet

data class WalletLoyalty(
    val code: String
)
