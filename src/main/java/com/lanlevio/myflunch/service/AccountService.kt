/*
 * Declares the Retrofit calls for the loyalty account: enrolment, profile, email and password
 * changes, opt-ins, points, favourite restaurant, card joining and anonymisation. Each call
 * suspends and returns the raw Response, so callers check the status code themselves instead of
 * catching HTTP errors. Every path starts with a slash, so Retrofit resolves it from the host root
 * and drops any path on the base URL.
 */
package com.lanlevio.myflunch.service

import com.lanlevio.myflunch.model.account.UserAccount
import com.lanlevio.myflunch.model.account.card.FidelityCard
import com.lanlevio.myflunch.model.changepassword.UpdatePasswordBody
import com.lanlevio.myflunch.model.createaccount.CreateAccountBody
import com.lanlevio.myflunch.model.edituser.EditUserAttributeBody
import com.lanlevio.myflunch.model.edituser.EditUserBody
import com.lanlevio.myflunch.model.edituser.EditUserEmailBody
import com.lanlevio.myflunch.model.edituser.PermissionBody
import com.lanlevio.myflunch.model.fidelity.UserFidelityPoints
import com.lanlevio.myflunch.model.forgottenpassword.ForgottenPasswordBody
import com.lanlevio.myflunch.model.myfapi.SimpleResponse
import com.lanlevio.myflunch.model.reset_password.ChangePasswordBody
import com.lanlevio.myflunch.model.restaurant.FavoriteRestaurantBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Void results carry no body, so success is read from the Response alone.
 */
interface AccountService {
    /**
     * The channel goes in the query string and the new account goes in the JSON body.
     */
    @POST("/fid.public/enroll/enroll")
    suspend fun createAccount(@Query("channel") channel: String, @Body newAccount: CreateAccountBody): Response<Void>

    /**
     * Unlike most calls here, this one returns a SimpleResponse body alongside the status.
     */
    @PUT("/fid.public/auth/change_email")
    suspend fun updateUserEmail(@Query("source") source: String, @Body email: EditUserEmailBody): Response<SimpleResponse>

    @POST("/fid.public/auth/change_password")
    suspend fun changePassword(@Body changePasswordBody: ChangePasswordBody): Response<Void>

    /**
     * Shares its endpoint and verb with updateUserAttribute; the two differ only in the body type
     * they serialise.
     */
    @PUT("/fid.public/my_fid/update_client_data")
    suspend fun updateUserAccount(@Body editUserBody: EditUserBody): Response<Void>

    @PUT("/fid.public/my_fid/update_client_data")
    suspend fun updateUserAttribute(@Body editUserAttributeBody: EditUserAttributeBody): Response<Void>

    @PUT("/fid.public/my_fid/update_optins")
    suspend fun updateOptins(@Body updateOptinsBody: PermissionBody): Response<Void>

    /**
     * Distinct from changePassword: a different endpoint under my_fid and a different body type.
     */
    @POST("/fid.public/my_fid/update_password")
    suspend fun updatePassword(@Body updatePasswordBody: UpdatePasswordBody): Response<Void>

    @POST("/fid.public/auth/lost_password")
    suspend fun requestResetPasswordMail(@Query("source") source: String, @Body forgottenPasswordBody: ForgottenPasswordBody): Response<SimpleResponse>

    @GET("/fid.public/my_fid/me")
    suspend fun getUserAccount(): Response<UserAccount>

    @GET("/fid.public/my_fid/my_points")
    suspend fun getFidelityPoints(): Response<List<UserFidelityPoints>>

    @PUT("/fid.public/my_fid/update_favorite_restaurant")
    suspend fun updateFavoriteRestaurant(@Body restaurant: FavoriteRestaurantBody): Response<Void>

    /**
     * Both card calls hit the same endpoint: the virtual one sends only the channel, while the
     * physical one adds the card as the body and gets a SimpleResponse back.
     */
    @POST("/fid.public/enroll/join_fid_program")
    suspend fun addVirtualFidelityCard(@Query("channel") channel: String): Response<Void>

    @POST("/fid.public/enroll/join_fid_program")
    suspend fun addPhysicalFidelityCard(@Query("channel") channel: String, @Body card: FidelityCard): Response<SimpleResponse>

    @POST("/fid.public/my_fid/anonymize")
    suspend fun deleteAccount(): Response<Void>
}
