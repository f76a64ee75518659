/*
 * Pairs a reCAPTCHA token with the action name sent alongside it.
 */
package com.lanlevio.myflunch.model.recaptcha

data class RecaptchaRequest(
    val token: String,
    val action: String
)
