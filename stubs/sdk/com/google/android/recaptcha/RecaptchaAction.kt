// Stand-in for the reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no registry here
// serves: only the members the app calls.
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField
        val SIGNUP = RecaptchaAction("signup")
    }
}
