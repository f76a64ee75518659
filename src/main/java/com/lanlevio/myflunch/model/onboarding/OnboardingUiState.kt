/*
 * Screen state with the ordered onboarding pages and whether the user is connected.
 */
package com.lanlevio.myflunch.model.onboarding

data class OnboardingUiState(
    val pages: List<OnboardingItem> = listOf(),
    val isUserConnected : Boolean = false,
)
