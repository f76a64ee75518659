package com.lanlevio.brookies.service

import com.lanlevio.brookies.models.BrookiesData
import unnamed.Bs1
import unnamed.lm0
import unnamed.pm1

interface BrookiesService {
    /**
     * The platform parameter is sent as "mobile" unless the caller passes another value.
     */
    @lm0("brookies/front")
    suspend fun getData(
        @pm1("lang") lang: String,
        @pm1("platform") platform: String = "mobile"
    ): Bs1<BrookiesData>
}
