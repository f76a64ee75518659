package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.tracking.ValiuzBody

import unnamed.ApiResult
import unnamed.Body
import unnamed.Header
import unnamed.Post

interface ValiuzService {
    /**
     * The caller supplies the signature header for each event; no body is returned.
     */
    @Post("/v1/flu/app/event")
    suspend fun trackEvent(
        @Header("X-Message-Signature") signature: String,
        @Body event: ValiuzBody,
    ): ApiResult<Void>
}
