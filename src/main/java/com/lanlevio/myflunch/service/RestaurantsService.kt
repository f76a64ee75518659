/*
 * Reads restaurant site data: a filtered list, one site by reference, and that site's commodities,
 * schedules and media. Path segments are filled from the arguments and URL-encoded by Retrofit.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.restaurant.Restaurant
import com.lanlevio.myflunch.model.restaurant.RestaurantCommodities
import com.lanlevio.myflunch.model.restaurant.RestaurantsData
import com.lanlevio.myflunch.model.sliderrestaurant.SliderRestaurant

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RestaurantsService {
    /**
     * Each filter is sent as one query string, so any list format inside it is left to the caller.
     */
    @GET("/sites/v3/")
    suspend fun getAllRestaurants(
        @Query("countries") countries: String,
        @Query("types") types: String,
        @Query("brands") brands: String,
        @Query("fields") fields: String
    ): Response<RestaurantsData>

    @GET("/sites/v3/{restaurantId}/commodities")
    suspend fun getRestaurantCommodities(@Path("restaurantId") restaurantId: String): Response<RestaurantCommodities>

    @GET("/sites/v3/{restaurantReference}")
    suspend fun getRestaurant(@Path("restaurantReference") restaurantReference: String): Response<Restaurant>

    /**
     * Returns the same Restaurant type as getRestaurant, but from the schedules sub-path.
     */
    @GET("/sites/v3/{restaurantReference}/schedules")
    suspend fun getRestaurantSchedules(
        @Path("restaurantReference") restaurantReference: String
    ): Response<Restaurant>

    @GET("/sites/v3/{restaurantReference}/medias")
    suspend fun getRestaurantSlider(@Path("restaurantReference") restaurantReference: String): Response<SliderRestaurant>
}
