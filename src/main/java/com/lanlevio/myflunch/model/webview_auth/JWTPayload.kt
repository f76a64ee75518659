/*
 * Holds the access and refresh tokens read from a JSON payload.
 */
package com.lanlevio.myflunch.model.webview_auth

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from its annotated JSON key.
 */
data class JWTPayload(
    @SerializedName("clm_access")
    val accessToken: String,
    @SerializedName("clm_refresh")
    val refreshToken: String
)
