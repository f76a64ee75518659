/*
 * Holds one user account record as an immutable data class, with nested address, attribute and
 * permission types. Every property is nullable, so a field absent from the source stays null
 * rather than failing construction.
 */
package com.lanlevio.myflunch.model.account

/**
 * Dates such as birthDate and enrolmentDate stay plain strings with no parsing here, so callers
 * must handle their format. Equality, copy and toString cover all properties.
 */
data class UserAccount(
    val accountId: Long?,
    val address: UserAddress?,
    val anonymized: Boolean?,
    val attributes: List<UserAttribute>?,
    val birthDate: String?,
    val childEnrolmentEnabled: Boolean?,
    val clearedData: Boolean?,
    val emailConfirmed: Boolean?,
    val enrolmentChannel: String?,
    val enrolmentDate: String?,
    val facebookConnected: Boolean?,
    val firstName: String?,
    val id: String?,
    val incompleteData: Boolean?,
    val language: String?,
    val lastModify: String?,
    val lastName: String?,
    val loanEnabled: Boolean?,
    val login: String?,
    val loginBlocked: Boolean?,
    val mainIdentifier: String?,
    val mainPointsBalance: Long?,
    val mobileConnected: Boolean?,
    val passwordExpirationDate: String?,
    val permissions: UserPermissions?,
    val pointExpirationDisabled: Boolean?,
    val preferredChannel: String?,
    val redemptionEnabled: Boolean?,
    val signed: Boolean?,
    val status: String?,
    val statusName: String?,
    val termAndConditionAcceptedDate: String?,
    val title: String?,
    val websiteAccess: Boolean?,
)
