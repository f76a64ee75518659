/*
 * Wraps a private reCAPTCHA score so callers only get a pass or fail answer.
 */
package com.lanlevio.myflunch.model.recaptcha

data class RecaptchaResponse(
    private val score: Double
) {
    fun isScoreAboveThreshold(): Boolean {
        // The comparison is inclusive, so a score of exactly 0.3 passes and 0.29 fails.
        return score >= 0.3
    }
}
