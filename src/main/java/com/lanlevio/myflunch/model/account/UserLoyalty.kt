/*
 * Carries an account's loyalty figures (a status flag, sale and win counters, a total and names),
 * with every field nullable so absent data stays null.
 */
package com.lanlevio.myflunch.model.account

data class UserLoyalty(
    val isSuperfluncheur: Boolean?,
    val previousSuf: String?,
    val salesCounter: Long?,
    val salesWinCounter: Long?,
    val sfSalesCounter: Long?,
    val sfSalesWinCounter: Long?,
    val sufName: String?,
    val totalSales: Long?,
    val mainIdentifier: String?,
)
