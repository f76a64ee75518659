// Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no registry here
// serves: only the members the app calls.
package com.google.android.recaptcha

import java.util.UUID

/**
 * execute ignores its timeout and never fails.
 */
class RecaptchaClient internal constructor(private val siteKey: String) {
    /** A fresh token for [action]; the server that receives it decides the score. */
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String> =
        Result.success("standin-${action.action}-${UUID.randomUUID()}")
}
