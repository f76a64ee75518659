/*
 * Describes the account-creation request body for Gson, where @SerializedName maps camelCase
 * properties to snake_case JSON keys, such as firstName to first_name.
 */
package com.lanlevio.myflunch.model.createaccount

import com.google.gson.annotations.SerializedName

/**
 * fidelity defaults to true, termsAndConditions to the string "true" and identifierNo to null;
 * favoriteRestaurant goes out under favorite_restaurant_id.
 */
data class CreateAccountBody(
    val email: String,
    val password: String,
    val fidelity: Boolean = true,
    @SerializedName("identifier_no") val identifierNo: String? = null,
    val title: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("birth_date") val birthDate: String,
    @SerializedName("favorite_restaurant_id") val favoriteRestaurant: String,
    @SerializedName("terms_and_conditions") val termsAndConditions: String = "true",
    @SerializedName("optin_mail_flunch") val optinMailFlunch: Boolean,
    @SerializedName("optin_valiuz_profiling") val optinValiuzProfiling: Boolean,
)
