/*
 * Holds one image's metadata with every field nullable; Slide reads only webp and alt, and w200
 * and w800 share the W200 type.
 */
package com.lanlevio.myflunch.model.sliderbizz

data class Image(
    val url: String?,
    val webp: String?,
    val w200: W200?,
    val w800: W200?,
    val id: Int?,
    val type: String?,
    val name: String?,
    val slug: String?,
    val size: Int?,
    val dimensions: String?,
    val mimetype: String?,
    val alt: String?,
    val path: String?,
    val parentId: Any?,
    val createdAt: String?,
)
