/*
 * Payload for a partial edit of the user's profile, with each field defaulting to null.
 */
package com.lanlevio.myflunch.model.edituser

import com.lanlevio.myflunch.model.account.UserAddress

data class EditUserBody(

    val title: String?=null,
    val firstName: String?=null,
    val lastName: String?=null,
    val birthDate: String?=null,
    val login: String?=null,
    val address: UserAddress?=null,
    val attributes: List<String?> = emptyList()

)
