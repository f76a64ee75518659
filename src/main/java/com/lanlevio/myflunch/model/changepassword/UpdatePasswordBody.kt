/*
 * Request body whose fields Gson serializes as old_password and new_password.
 */
package com.lanlevio.myflunch.model.changepassword

import com.google.gson.annotations.SerializedName

data class UpdatePasswordBody(
    @SerializedName("old_password")
    val oldPassword: String,
    @SerializedName("new_password")
    val newPassword: String,
)
