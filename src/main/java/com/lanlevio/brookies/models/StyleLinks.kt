/*
 * Holds a link's light and dark text color strings; textColor picks one by isDark, and
 * defaultTextColor returns a resolved color int from app resources.
 */
package com.lanlevio.brookies.models

import android.content.Context
import com.lanlevio.brookies.R
import androidx.core.content.ContextCompat

data class StyleLinks(
    val id: Long,
    val textColor: String?,
    val textColorDark: String?
) {
    companion object {
        fun defaultTextColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.text_color_link)
    }

    fun textColor(
        isDark: Boolean = false
    ): String? = when (isDark) {
        true -> textColorDark
        else -> textColor
    }
}
