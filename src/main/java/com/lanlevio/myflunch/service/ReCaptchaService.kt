/*
 * Posts a client-detection request and returns the parsed RecaptchaResponse; the absolute path
 * ignores any path on the base URL.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.recaptcha.RecaptchaRequest
import com.lanlevio.myflunch.model.recaptcha.RecaptchaResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReCaptchaService {
    @POST("/accessmanager/v1/client-detection")
    suspend fun clientDetection(@Body request: RecaptchaRequest): Response<RecaptchaResponse>
}
