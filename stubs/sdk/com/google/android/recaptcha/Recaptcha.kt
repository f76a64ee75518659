// Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no registry here
// serves: only the members the app calls. It contacts no Google service; it hands out a token that
// the app's own server check (client-detection) then scores.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    /** A client for the site key; the stand-in always succeeds. */
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient =
        RecaptchaClient(siteKey)
}
