package com.lanlevio.myflunch.service.interceptor

import com.lanlevio.myflunch.model.checkemail.CapEmailResult

import unnamed.ApiResult
import unnamed.Get
import unnamed.Header
import unnamed.Query

interface CapService {
    /**
     * The request name is fixed in the path; the API key goes in a header and the email as sMail.
     */
    @Get("/cap/email/?request=CheckMailSrvWS")
    suspend fun checkEmail(
        @Header("x-agapes-api-key") capApiKey: String,
        @Query("sMail") email: String
    ): ApiResult<CapEmailResult>
}
