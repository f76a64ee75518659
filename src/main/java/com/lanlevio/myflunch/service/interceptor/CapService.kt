/*
 * Checks an email address: the API key goes in a header, and the address is sent as sMail after
 * the request parameter fixed in the path.
 */
package com.lanlevio.myflunch.service.interceptor

import com.lanlevio.myflunch.model.checkemail.CapEmailResult

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface CapService {
    @GET("/cap/email/?request=CheckMailSrvWS")
    suspend fun checkEmail(
        @Header("x-agapes-api-key") capApiKey: String,
        @Query("sMail") email: String
    ): Response<CapEmailResult>
}
