/*
 * Pairs a nullable url with a nullable webp string for one image size.
 */
package com.lanlevio.myflunch.model.maintenance

data class W200(
    val url: String?,
    val webp: String?
)
