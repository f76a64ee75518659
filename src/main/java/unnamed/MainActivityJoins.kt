/*
 * Holds the glue that the main activity hands to its navigator, event bus and Firebase callbacks.
 * Every login navigation variant resolves to the same NavOptions, which clear the stack up to and
 * including the load route. The event handlers forward to the navigator, the tracker or the
 * activity's managers and keep no state of their own beyond what their constructors receive.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.lanlevio.myflunch.ui.main.view.MainActivity

// The small handlers that MainActivity and MainScreenContent name.

// Opening the login screen empties the back stack, so back leaves the app.
fun LoginParams(): NavOptions = navOptions {
    // Popping up to load inclusively removes the load screen and everything above it, and
    // launchSingleTop stops a repeated login request from stacking a second login screen.
    popUpTo("load") { inclusive = true }
    launchSingleTop = true
}

// The login screen opened from the app's navigator: the same empty back stack.
fun LoginNavOptions(route: String): NavOptions = LoginParams()

/**
 * Returns the same options whatever variant is passed.
 */
fun LoginWithoutUpdateOptions(variant: Int): NavOptions = LoginParams()

// Sets the Firebase app instance id as the tracker's client id once Firebase gives it, and keeps
// it in the tracking preferences as APP_INSTANCE_ID, the login page's session_id.
class TrackingListener(private val tracker: AnalyticsTracker) {
    fun invoke(appInstanceId: String?) {
        // A null or empty id changes nothing, so any earlier client id and stored value are kept.
        if (!appInstanceId.isNullOrEmpty()) {
            tracker.clientId = appInstanceId
            // apply() writes asynchronously, and when the tracker has no preferences the id is
            // only set in memory.
            tracker.preferences?.edit()?.putString("APP_INSTANCE_ID", appInstanceId)?.apply()
        }
    }
}

// Opens the maintenance screen when a maintenance event is posted, on the main thread.
class MaintenanceHandler(private val navigator: NavHostController) {
    fun invoke() {
        // Navigation must run on the main thread, so posting to the main looper lets the event
        // arrive on any thread while the navigate call runs on a later pass of the main loop.
        Handler(Looper.getMainLooper()).post { navigator.navigate("maintenance") }
    }
}

// Handles the session events of the bus for the activity.
class ProviderStore(private val activity: MainActivity) {
    // A deleted account leaves no session and no deep link waiting for it.
    fun onSessionEvent(event: SessionViewModel) {
        // Every other transition type is ignored. On a wipe, clearing pendingRoute leaves no deep
        // link queued for a later session.
        if (event.type == TransitionType.WIPE) {
            activity.authManager.session.clear()
            activity.deeplinkNavigationManager.pendingRoute = null
        }
    }
}

/**
 * Adapts the store to a plain (SessionViewModel) -> Unit function for code that takes one.
 */
class ProviderWrapper(private val store: ProviderStore) : (SessionViewModel) -> Unit {
    override fun invoke(event: SessionViewModel) = store.onSessionEvent(event)
}

// Logs each destination the navigator shows, with the activity's links as their source.
class LegalLinkClickHandler(private val source: String) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: android.os.Bundle?) {
        // The source string is used as the log tag, and a destination declared without a route
        // logs "navigate to null".
        Log.d(source, "navigate to " + destination.route)
    }
}
