/*
 * The flag lives only in memory and has a private setter, so markEnabled is the one way to change
 * it.
 */
package unnamed

/**
 * Whether the notification permission was granted during this run of the app.
 */
object PushPermissionState {
    var enabled = false
        private set

    fun markEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }
}
