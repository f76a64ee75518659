/*
 * Permission flags for SMS, email, newsletter, push and profiling; Gson writes four of them under
 * the JSON keys in their SerializedName annotations instead of their property names.
 */
package com.lanlevio.myflunch.model.edituser

import com.google.gson.annotations.SerializedName

/**
 * Every flag is a nullable var that defaults to null, so an empty body can be built first and its
 * flags set afterwards.
 */
data class PermissionBody(
    var sms: Boolean? = null,
    @SerializedName("sms_traiteur") var smsTraiteur : Boolean? = null,
    var newsletter : Boolean?  = null,
    @SerializedName("email_traiteur") var emailTraiteur : Boolean? = null,
    @SerializedName("push_notifications") var mobilePush : Boolean? = null,
    @SerializedName("valiuz") var valiuzProfiling: Boolean? = null
)
