/*
 * Fetches app-level content (maintenance state, onboarding, version info, sliders), and each call
 * sends an origin header. The paths have no leading slash, so Retrofit appends them to the base
 * URL's path.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.maintenance.MaintenanceInfos
import com.lanlevio.myflunch.model.onboarding.OnboardingItem
import com.lanlevio.myflunch.model.sliderbizz.SliderBizz
import com.lanlevio.myflunch.model.versioning.VersionItem

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface BizzService {
    @GET("maintenance")
    suspend fun getMaintenance(@Header("origin") origin: String, @Query("lang") lang: String, @Query("platform") platform: String): Response<MaintenanceInfos>

    @GET("onboarding")
    suspend fun getOnboarding(@Header("origin") origin: String): Response<List<OnboardingItem>>

    @GET("mobile-versions/type/android")
    suspend fun checkVersion(@Header("origin") origin: String): Response<VersionItem>

    /**
     * The language is fixed to fr in the path's query, and Retrofit appends destination after it.
     */
    @GET("sliders/destination?lang=fr")
    suspend fun loadSlider(@Header("origin") origin: String, @Query("destination") destination: String): Response<SliderBizz>
}
