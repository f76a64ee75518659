// Stand-in for the Matomo SDK's Tracker (org.matomo.sdk:tracker is not served): it sends nothing
// and keeps each request it is given, in order.
package unnamed

class MatomoTracker(val matomo: AppConfig, val builder: MatomoBuilder) {
    val sent = mutableListOf<Map<String, String>>()

    fun track(request: Map<String, String>) {
        sent.add(request.toMap())
    }
}
