// Stand-in for the Matomo SDK's TrackHelper (org.matomo.sdk:tracker is not served): custom
// dimensions on a base request, then an event or a screen view handed to the tracker.
package unnamed

class MatomoTrackHelper {
    val request = LinkedHashMap<String, String>()

    fun dimension(id: Int, value: String): MatomoTrackHelper {
        DimensionWriter.write(request, id, value)
        return this
    }

    class EventStep(val helper: MatomoTrackHelper, val category: String, val action: String) {
        fun send(tracker: MatomoTracker) {
            tracker.track(helper.request + mapOf("e_c" to category, "e_a" to action))
        }
    }

    class ScreenStep(val helper: MatomoTrackHelper, val path: String) {
        val variables = LinkedHashMap<String, String>()

        fun variable(index: Int, name: String, value: String): ScreenStep {
            variables["cvar$index:$name"] = value
            return this
        }

        fun send(tracker: MatomoTracker) {
            tracker.track(helper.request + variables + ("action_name" to path))
        }
    }
}
