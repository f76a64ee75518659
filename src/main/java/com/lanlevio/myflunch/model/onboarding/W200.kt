/*
 * Holds the webp and plain links of an image's W200 variant.
 */
package com.lanlevio.myflunch.model.onboarding

data class W200(
    val webp: String? = null,
    val url: String? = null
)
