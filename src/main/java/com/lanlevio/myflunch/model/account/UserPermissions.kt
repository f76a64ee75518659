/*
 * Groups an account's permission flags, each a nullable Boolean, so a missing flag (null) stays
 * distinct from an explicit false.
 */
package com.lanlevio.myflunch.model.account

data class UserPermissions (
    val adverts: Boolean?,
    val email: Boolean?,
    val facebook: Boolean?,
    val fbMessenger: Boolean?,
    val info: Boolean?,
    val phone: Boolean?,
    val post: Boolean?,
    val push: Boolean?,
    val removeAvatar: Boolean?,
    val segmentation: Boolean?,
    val sms: Boolean?
)
