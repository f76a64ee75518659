/*
 * Adapts a slider entry to SlideContent by reading its link and image values through the nested
 * Translation.
 */
package com.lanlevio.myflunch.model.sliderbizz

import com.lanlevio.myflunch.model.slide.SlideContent

data class Slide(
    val id: Int?,
    val sliderId: Int?,
    val order: Int?,
    val startDate: String?,
    val endDate: String?,
    val translation: Translation?,
): SlideContent {
    /**
     * Null when the translation or its webLink is missing; appLink is not used.
     */
    override fun actionUrl() = this.translation?.webLink
    /**
     * A missing translation, image or webp value gives an empty string instead of null.
     */
    override fun imageUrl() = translation?.image?.webp ?: ""
    override fun imageDescription() = translation?.image?.alt ?: ""
}
