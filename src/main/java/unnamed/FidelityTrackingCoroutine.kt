package unnamed

class FidelityTrackingCoroutine(
        private val navigator: ModifierFactory,
                private val analytics: AnalyticsTracker2,
                private val screenName: String
) {

        fun invokeSuspend() {
            // The event is reported only while the navigator state is active. The constructor's
            // screenName is sent as userLogin.
            if (navigator.state.isActive()) {
                analytics.trackEventWithDefaults(
                    name = "navigation_fidelite",
                    tag = "fidélité",
                    screenClass = "navigation",
                    screenName = "fidelite",
                    trackingID = "scroll-horizontal-produits",
                    userLogin = screenName
                )
            }
        }
}
