/*
 * Immutable wallet record holding identifiers, a person's names and a nested loyalty entry.
 */
package com.lanlevio.myflunch.model.wallet

data class WalletData(
    val organizationId: String,
    val projectId: String,
    val externalId: String,
    val firstName: String,
    val lastName: String,
    val loyalty: WalletLoyalty
)
