/*
 * Form-encoded token calls: logout hands the refresh token to the disconnect endpoint, and
 * refreshTokenB2C trades it, with a channel, for a fresh ComarchToken.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.auth.ComarchToken

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthService {
    @FormUrlEncoded
    @POST("/fid.public/auth/disconnect")
    suspend fun logout(@Field("refresh_token") refreshToken: String): Response<Void>

    @FormUrlEncoded
    @POST("/fid.public/auth/refresh")
    suspend fun refreshTokenB2C(@Field("refresh_token") refreshToken: String, @Field("channel") channel: String): Response<ComarchToken>
}
