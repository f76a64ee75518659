/*
 * Wraps a loaded configuration whose sections (categories, style, content) may each be null, and
 * exposes null-safe accessors over them. Text accessors turn missing values into empty strings,
 * and list accessors turn them into empty lists. Button, category and link lookups scan those
 * lists in order and return the first match, or null. Colour accessors pass the isDark flag to the
 * matching style section and convert the resulting colour string, giving null whenever any step of
 * the chain is absent.
 */
package com.lanlevio.brookies.models

import android.graphics.Color

import com.lanlevio.brookies.util.BrookiesButtonEnum
import com.lanlevio.brookies.util.extension.getColor

import androidx.compose.ui.graphics.Color as BrookiesColor

data class BrookiesData(
    val id: Long,
    val validity: Long?,
    val categories: List<Category>?,
    val style: Style?,
    val content: Content?
) {
    fun titleShort(): String {
        return this.content?.titleShort ?: ""
    }

    fun preferencesContent(): String {
        return this.content?.preferencesContent ?: ""
    }

    /**
     * Matches a button's type against the ALLOW enum value and returns the whole Button, not just
     * its title; it gives null when content, buttons or a match is missing.
     */
    fun allowButtonTitle(): Button? {
        val buttons = this.buttons()
        buttons.forEach { button ->
            if (button.type == BrookiesButtonEnum.ALLOW.value) return button
        }
        return null
    }

    /**
     * Same scan as the allow lookup, keyed on the DENY enum value.
     */
    fun denyButtonTitle(): Button? {
        val buttons = this.buttons()
        buttons.forEach { button ->
            if (button.type == BrookiesButtonEnum.DENY.value) return button
        }
        return null
    }

    /**
     * Unlike the allow and deny lookups, this yields only the title string, falling back to empty
     * when there is no details button or its title is null.
     */
    fun detailsButtonTitle(): String {
        return buttons().firstOrNull {
            it.type == BrookiesButtonEnum.DETAILS.value
        }?.title ?: ""
    }

    fun buttons(): List<Button> = this.content?.buttons ?: listOf()

    fun links(): List<Link> = this.content?.links ?: listOf()

    fun categories(): List<Category> = this.categories ?: listOf()

    fun imageUrl(): String? = this.content?.image?.url

    fun imageAlt(): String? = this.content?.altImage

    /**
     * Comparison uses ==, so a null argument matches the first category whose key is null.
     */
    fun category(key: String?): Category? {
        categories().forEach { category ->
            if (category.key == key) return category
        }
        return null
    }

    /**
     * First link whose title equals the argument; a null title matches a link with a null title.
     */
    fun link(title: String?): Link? {
        links().forEach { link ->
            if (link.title == title) return link
        }
        return null
    }

    fun useFont(): Boolean {
        return this.content?.useFont ?: false
    }

    /**
     * Gives a platform ARGB Int via Color.parseColor, which throws IllegalArgumentException on a
     * string it cannot parse.
     */
    fun statusBackgroundColorView(isDark: Boolean = false): Int? {
        return (this.style?.statusBar?.backgroundColor(isDark))?.let { Color.parseColor(it) }
    }

    /**
     * Compose counterpart of the view variant, converting the string through the getColor
     * extension instead of parseColor.
     */
    fun statusBackgroundColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.statusBar?.backgroundColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun topBarBackgroundColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.topBar?.backgroundColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun topBarTextColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.main?.textColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun headerBackgroundColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.header?.backgroundColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun mainBackgroundColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.main?.backgroundColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun mainTextColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.main?.textColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun mainTextPreferenceColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.main?.textPreferenceColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun linksTextColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.links?.textColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun mainSeparatorColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.main?.separatorColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun buttonTextColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.buttons?.textColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }

    fun buttonBackgroundColor(isDark: Boolean = false): BrookiesColor? {
        return (this.style?.buttons?.backgroundColor(isDark))?.let { BrookiesColor(it.getColor()) }
    }
}
