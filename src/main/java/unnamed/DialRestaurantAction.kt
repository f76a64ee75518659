/*
 * Logs a restaurant call event with the restaurant's id and name, then opens the phone dialer with
 * the number filled in, without placing the call.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Tracks the call action and dials the restaurant phone number */
class DialRestaurantAction(
    private val analytics: AnalyticsTracker,
    private val restaurantId: String,
    private val restaurantName: String,
    private val context: Context?,
    private val phoneNumber: String,
) : () -> Unit {
    override fun invoke() {
        analytics.trackEvent(
            "navigation_restaurant",
            "restaurant",
            "navigation",
            "restaurant",
            "appeler-le-restaurant",
            restaurantId,
            restaurantName,
        )
        // Throws if no context was given, after the event has already been logged.
        val context = context!!
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.fromParts("tel", phoneNumber, null),
        )
        // Needed when the context is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
