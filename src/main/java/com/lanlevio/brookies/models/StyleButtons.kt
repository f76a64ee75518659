/*
 * Keeps button colors as nullable strings in light and dark variants and picks one by an isDark
 * flag, while the companion reads default colors from app resources.
 */
package com.lanlevio.brookies.models

import android.content.Context
import com.lanlevio.brookies.R
import androidx.core.content.ContextCompat

data class StyleButtons (
    val id: Long,
    val textColor: String?,
    val textColorDark: String?,
    val backgroundColor: String?,
    val backgroundColorDark: String?,
) {
    /**
     * Returns the dark variant only when isDark is true; if that variant is null, the result is
     * null, with no fallback to the other.
     */
    fun backgroundColor(isDark: Boolean = false): String? =
        if (isDark) backgroundColorDark else backgroundColor

    fun textColor(isDark: Boolean = false): String? =
        if (isDark) textColorDark else textColor

    companion object {
        fun defaultBackgroundColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.background_color_button)

        /**
         * Integer.toHexString gives the ARGB int in lowercase with alpha first and no leading
         * zeros, so opaque white 0xFFFFFFFF becomes #ffffffff.
         */
        fun defaultBackgroundColorHex(context: Context): String =
            "#" + Integer.toHexString(defaultBackgroundColor(context))

        fun defaultTextColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.text_color_button)

    }
}
