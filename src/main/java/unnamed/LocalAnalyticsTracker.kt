/*
 * Because it is a staticCompositionLocalOf, providing a new tracker recomposes everything below
 * the provider, not only readers; the alias names are this same object, so one provided value
 * serves all of them.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The app's one tracker for composables. The host provides the injected AnalyticsTracker; reading
 * it where none is provided fails.
 */
val LocalAnalyticsTracker = staticCompositionLocalOf<AnalyticsTracker> {
    error("No AnalyticsTracker provided")
}

// Other names the composables read the same tracker by.
val LocalTrackers = LocalAnalyticsTracker
val LocalConsentController = LocalAnalyticsTracker
val LocalTrackingManager = LocalAnalyticsTracker
