/*
 * Token response that Gson fills from snake_case JSON keys such as access_token and expires_in;
 * all fields are nullable except isWeakPassword.
 */
package com.lanlevio.myflunch.model.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ComarchToken(

    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("refresh_token")
    val refreshToken: String?,

    @SerializedName("token_type")
    val tokenType: String?,

    @SerializedName("expires_in")
    val expiresIn: Long?,

    val scope: String?,

    val jti: String?,

    val isWeakPassword:Boolean
)
