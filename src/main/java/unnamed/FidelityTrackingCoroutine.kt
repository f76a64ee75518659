/*
 * Sends one fixed analytics event for horizontal product scrolling, tagged with the screen name,
 * when the list is scrolling at the moment of the call.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

class FidelityTrackingCoroutine(
        private val navigator: LazyListState,
                private val analytics: AnalyticsTracker,
                private val screenName: String
) {

        fun invokeSuspend() {
            // Only the scroll state at call time counts; an idle list sends nothing.
            if (navigator.isScrollInProgress) {
                analytics.trackEvent(
                    label = "navigation_fidelite",
                    eventCategory = "fidélité",
                    eventAction = "navigation",
                    eventLabel = "fidelite",
                    userTypeDetail = "scroll-horizontal-produits",
                    adInfo = screenName
                )
            }
        }
}
