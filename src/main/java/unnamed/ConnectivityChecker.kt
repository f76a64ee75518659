/*
 * The one-method contract for the online check.
 */
package unnamed

/**
 * Tells whether the device is online, as built by [ConnectivityCheckerFactory].
 */
interface ConnectivityChecker {
    fun isOnline(): Boolean
}
