/*
 * Maps a nullable restaurant slider entry onto SlideContent.
 */
package com.lanlevio.myflunch.model.sliderrestaurant

import com.lanlevio.myflunch.model.slide.SlideContent

data class SliderRestaurantItem(
    val rank: Int?,
    val link: String?,
    val label: String?,
    val type : String?,
    val target: String?
) : SlideContent {
    /**
     * The target stays nullable, while label and link fall back to empty strings.
     */
    override fun actionUrl() = target
    override fun imageDescription() = label.orEmpty()
    override fun imageUrl() = link.orEmpty()

}
