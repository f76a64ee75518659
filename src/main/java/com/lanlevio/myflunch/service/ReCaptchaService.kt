package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.recaptcha.RecaptchaRequest
import com.lanlevio.myflunch.model.recaptcha.RecaptchaResponse

import retrofit2.Response as ApiResult
import retrofit2.http.Body
import retrofit2.http.POST as Post

interface ReCaptchaService {
    /**
     * One request body in, one typed detection response out; no headers are set here.
     */
    @Post("/accessmanager/v1/client-detection")
    suspend fun clientDetection(@Body request: RecaptchaRequest): ApiResult<RecaptchaResponse>
}
