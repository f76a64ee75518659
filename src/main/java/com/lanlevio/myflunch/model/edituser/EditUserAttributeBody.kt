/*
 * Request body carrying the user attributes to set, as a mutable list of UserAttribute values.
 */
package com.lanlevio.myflunch.model.edituser

import com.lanlevio.myflunch.model.account.UserAttribute

data class EditUserAttributeBody(
    val attributes : MutableList<UserAttribute>
)
