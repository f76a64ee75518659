/*
 * Posts a tracking event as JSON with its signature in the X-Message-Signature header; the
 * response carries no body.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.tracking.ValiuzBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ValiuzService {
    @POST("/v1/flu/app/event")
    suspend fun trackEvent(
        @Header("X-Message-Signature") signature: String,
        @Body event: ValiuzBody,
    ): Response<Void>
}
