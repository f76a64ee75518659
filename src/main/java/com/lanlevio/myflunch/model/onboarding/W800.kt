/*
 * Holds the webp and plain links of an image's W800 variant.
 */
package com.lanlevio.myflunch.model.onboarding

data class W800(
    val webp: String? = null,
    val url: String? = null
)
