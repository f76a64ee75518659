/*
 * Wraps one onboarding page; its accessors turn missing translation fields into empty strings, or
 * -1 for order.
 */
package com.lanlevio.myflunch.model.onboarding

data class OnboardingItem(
    val id: String? = null,
    val order: Long? = null,
    val translation: OnboardingItemTranslation? = null,
) {
    fun description(): String {
        return translation?.description ?: ""
    }

    fun imageUrl(): String {
        // Reads only the webp link of the image, not url or the sized variants.
        return translation?.image?.webp ?: ""
    }

    fun order(): Long {
        return order ?: -1
    }

    fun title(): String {
        return translation?.title ?: ""
    }
}
