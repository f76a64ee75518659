/*
 * Keeps the fetched pages in memory for the screen to read and writes the seen flag to the shared
 * preferences it was given.
 */
package unnamed

import android.content.SharedPreferences
import com.lanlevio.myflunch.model.onboarding.OnboardingItem

/**
 * The onboarding pages from the partner API (`GET onboarding`), loaded during start-up and shown by
 * the onboarding screen, and the preferences holding `PREFS_SEEN_ONBOARDING`.
 */
class OnboardingManager(
    private val apiServiceProvider: ApiServiceProvider,
    val preferences: SharedPreferences,
) {
    /**
     * Null until the first load succeeds.
     */
    var onboardingItems: List<OnboardingItem>? = null

    /**
     * Throws the API error of a failed call; the items are then left as they were.
     */
    suspend fun loadOnboarding() {
        // Each successful load replaces the whole list rather than merging into it.
        onboardingItems = apiServiceProvider.bizzService.getOnboarding("android").throwApiError()
    }

    /**
     * Records that the last page was reached, so the onboarding is not shown again.
     */
    fun setOnboardingSeen() {
        // apply() saves asynchronously, and the key has to stay the same for anything that reads
        // these preferences.
        preferences.edit().putBoolean("PREFS_SEEN_ONBOARDING", true).apply()
    }
}
