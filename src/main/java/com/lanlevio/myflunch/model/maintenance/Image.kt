/*
 * Image data with all fields nullable; the two sized variants share the W200 type.
 */
package com.lanlevio.myflunch.model.maintenance

data class Image(
    val alt: Any?,
    val decorative: Boolean?,
    val path: String?,
    val url: String?,
    val w200: W200?,
    val w800: W200?,
    val webp: String?,
)
