/*
 * Gson-mapped claims of an authentication payload; the three clm fields read clm_-prefixed JSON
 * keys, and every field is nullable.
 */
package com.lanlevio.myflunch.model.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthPayload(

	@SerializedName("clm_access")
	val clmAccess: String?,

	@SerializedName("clm_pass_policy")
	val clmPassPolicy: String?,

	@SerializedName("clm_refresh")
	val clmRefresh: String?,

	val scope: String?,

	val exp: Long?,

	val jti: String?
)
