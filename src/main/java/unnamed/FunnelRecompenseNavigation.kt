/*
 * Builds a fixed screen name by formatting and reports it through the tracker's trackScreen.
 */
package unnamed

class FunnelRecompenseNavigation(private val navigator: AnalyticsTracker) {
    fun trackRecompenseModal() {
        val screenName = String.format("Funnel_Recompense%s", "_Modale-2")
        navigator.trackScreen(screenName)
    }
}
