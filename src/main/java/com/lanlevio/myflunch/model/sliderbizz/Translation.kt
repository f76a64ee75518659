/*
 * Holds one language version of a slide; only webLink and image feed SlideContent through Slide.
 */
package com.lanlevio.myflunch.model.sliderbizz

data class Translation(
    val id: Int?,
    val slideId: Int?,
    val languageCode: String?,
    val title: String?,
    val description: String?,
    val imageId: Int?,
    val altImage: String?,
    val appLink: String?,
    val webLink: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val deletedAt: Any?,
    val image: Image?,
)
