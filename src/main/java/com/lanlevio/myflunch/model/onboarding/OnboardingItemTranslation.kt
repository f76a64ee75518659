/*
 * Holds one language's title, description and image for an onboarding page; OnboardingItem reads
 * its text and image from here.
 */
package com.lanlevio.myflunch.model.onboarding

data class OnboardingItemTranslation(
    val id: String? = null,
    val onboardingId: String? = null,
    val languageCode: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageId: String? = null,
    val altImage: String? = null,
    val image: OnboardingItemImage? = null
)
