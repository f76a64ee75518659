/*
 * Records the obsolete-version modal screen with the analytics tracker when invoked.
 */
package unnamed

class ObsoleteVersionLaunchAction(val host: AnalyticsTracker) {
    suspend operator fun invoke() {
        host.trackScreen("Modale_VersionObsoletePrincipal")
    }
}
