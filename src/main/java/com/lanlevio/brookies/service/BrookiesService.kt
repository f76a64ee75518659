/*
 * Declares the Retrofit GET call to brookies/front, taking a language and a platform that defaults
 * to mobile.
 */
package com.lanlevio.brookies.service

import com.lanlevio.brookies.models.BrookiesData
import retrofit2.Response as Bs1
import retrofit2.http.GET as lm0
import retrofit2.http.Query as pm1

interface BrookiesService {
    @lm0("brookies/front")
    suspend fun getData(
        @pm1("lang") lang: String,
        @pm1("platform") platform: String = "mobile"
    ): Bs1<BrookiesData?>
}
