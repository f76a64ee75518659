/*
 * Groups screen colors for text, preference text, background, preference background and separator,
 * each as a light and a dark nullable string. Each accessor returns the dark field when isDark is
 * true and the light field otherwise, with no fallback between them, so a null dark value stays
 * null even when the light one is set. Companion methods give resolved default color ints for four
 * of these roles, with none for the preference background.
 */
package com.lanlevio.brookies.models

import android.content.Context
import com.lanlevio.brookies.R
import androidx.core.content.ContextCompat

data class StyleMain(
    val id: Long,
    val textColor: String?,
    val textColorDark: String?,
    val textPreferencesColor: String?,
    val textPreferencesColorDark: String?,
    val backgroundColor: String?,
    val backgroundColorDark: String?,
    val backgroundPreferencesColor: String?,
    val backgroundPreferencesColorDark: String?,
    val separatorColor: String?,
    val separatorColorDark: String?,
) {
    /**
     * Each default is a color int resolved through ContextCompat against the given Context, unlike
     * the instance accessors, which return raw strings.
     */
    companion object {
        fun defaultBackgroundColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.background_color_default)

        fun defaultSeparatorColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.separator)

        fun defaultTextColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.text_color_default)

        fun defaultTextPreferenceColor(context: Context): Int =
            ContextCompat.getColor(context, R.color.text_color_detail_category)
    }

    /**
     * With isDark defaulting to false, a call with no argument returns the light value.
     */
    fun backgroundColor(isDark: Boolean = false): String? = when (isDark) {
        true -> backgroundColorDark
        else -> backgroundColor
    }

    fun backgroundPreferencesColor(isDark: Boolean = false): String? = when (isDark) {
        true -> backgroundPreferencesColorDark
        else -> backgroundPreferencesColor
    }

    fun separatorColor(isDark: Boolean = false): String? = when (isDark) {
        true -> separatorColorDark
        else -> separatorColor
    }

    fun textColor(isDark: Boolean = false): String? = when (isDark) {
        true -> textColorDark
        else -> textColor
    }

    fun textPreferenceColor(isDark: Boolean = false): String? = when (isDark) {
        true -> textPreferencesColorDark
        else -> textPreferencesColor
    }
}
