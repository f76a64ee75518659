/*
 * Keeps a header's light and dark background color strings, picks one by the isDark flag, and
 * derives a text color from the picked one; companion methods resolve default colors from app
 * resources.
 */
package com.lanlevio.brookies.models

import android.content.Context
import com.lanlevio.brookies.R
import androidx.core.content.ContextCompat
import java.util.Locale

data class StyleHeader(
    val id: Long,
    val backgroundColor: String?,
    val backgroundColorDark: String?
) {
    companion object {
        fun defaultBackgroundColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.background_color_header_default)

        fun defaultToolbarTextColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.text_color_toolbar)
    }

    fun backgroundColor(
        isDark: Boolean = false
    ): String? = when (isDark) {
        true -> backgroundColorDark
        else -> backgroundColor
    }

    /**
     * Returns a resource id, not a resolved color: "#ffffff" uppercases to "#FFFFFF", ends in FFF
     * and yields black, while a null or any other color yields null.
     */
    fun textColor(
        isDark: Boolean = false
    ): Int? = when {
        // if background color on white we can use black color
        backgroundColor(isDark)?.uppercase(Locale.ROOT)?.let { it.endsWith("FFF") } == true ->
            android.R.color.black
        else -> null
    }
}
