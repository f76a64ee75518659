/*
 * Groups one slider's slides with its id and destination; the slide list itself may be null.
 */
package com.lanlevio.myflunch.model.sliderbizz

data class SliderBizz(
    val id: Int?,
    val destination: String?,
    val slides: List<Slide>?,
)
