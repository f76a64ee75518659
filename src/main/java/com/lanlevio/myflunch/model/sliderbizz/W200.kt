/*
 * Holds an optional WebP address and an optional URL, both nullable.
 */
package com.lanlevio.myflunch.model.sliderbizz

data class W200(
    val webp: String?,
    val url: String?
)
