package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.maintenance.MaintenanceInfos
import com.lanlevio.myflunch.model.onboarding.OnboardingItem
import com.lanlevio.myflunch.model.sliderbizz.SliderBizz
import com.lanlevio.myflunch.model.versioning.VersionItem

import retrofit2.Response as ApiResult
import retrofit2.http.GET as Get
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Every call sends the origin header, and these paths have no leading slash.
 */
interface BizzService {
    @Get("maintenance")
    suspend fun getMaintenance(@Header("origin") origin: String, @Query("lang") lang: String, @Query("platform") platform: String): ApiResult<MaintenanceInfos>

    @Get("onboarding")
    suspend fun getOnboarding(@Header("origin") origin: String): ApiResult<List<OnboardingItem>>

    /**
     * The platform segment is fixed to android rather than passed in.
     */
    @Get("mobile-versions/type/android")
    suspend fun checkVersion(@Header("origin") origin: String): ApiResult<VersionItem>

    /**
     * The language is fixed to fr inside the path; the destination query is added alongside it.
     */
    @Get("sliders/destination?lang=fr")
    suspend fun loadSlider(@Header("origin") origin: String, @Query("destination") destination: String): ApiResult<SliderBizz>
}
