/*
 * Describes an onboarding image with its plain and webp links, W200 and W800 variants, and file
 * metadata; any field may be null.
 */
package com.lanlevio.myflunch.model.onboarding

data class OnboardingItemImage(
    val url: String? = null,
    val webp: String? = null,
    val w200: W200? = null,
    val w800: W800? = null,
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val slug: String? = null,
    val size: Long? = null,
    val dimensions: String? = null,
    val mimetype: String? = null,
    val decorative: Boolean? = null,
    val path: String? = null
)
