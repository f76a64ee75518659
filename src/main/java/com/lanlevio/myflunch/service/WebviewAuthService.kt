/*
 * Exchanges an authorization code for a ComarchToken in a form-encoded post that sends the PKCE
 * code verifier, redirect URI, grant type and client id. The relative path token is appended to
 * the base URL.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.auth.ComarchToken

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WebviewAuthService {
    @FormUrlEncoded
    @POST("token")
    suspend fun getOAuthToken(
        @Field("code") authorizationCode: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grandType: String,
        @Field("client_id") clientId: String
    ): Response<ComarchToken>
}
