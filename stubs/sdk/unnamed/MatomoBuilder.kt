// Stand-in for the Matomo SDK's TrackerBuilder (org.matomo.sdk:tracker is not served): only the
// application base URL that AnalyticsTracker reads and sets.
package unnamed

class MatomoBuilder {
    var baseUrl: String? = null
}
