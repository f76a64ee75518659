/*
 * Gson request body with the new password, its confirmation and a token.
 */
package com.lanlevio.myflunch.model.reset_password

import com.google.gson.annotations.SerializedName

data class ChangePasswordBody(
    @SerializedName("new_password")
    val newPassword: String,
    @SerializedName("confirm_password")
    val confirmPassword: String,
    val token: String
)
