/*
 * Click handler that maps a service's string resource id to a web address, with a fallback address
 * for any other id. It opens the address through a view intent flagged as a new task, which is
 * needed when the context is not an activity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import dev.Flunch1.R

class ServiceLinkOpener(
    private val context: Context?,
    private val serviceType: Int,
) : () -> Unit {
    override fun invoke() {
        // The context is nullable in the constructor but must be non-null when the handler runs.
        val activityContext = context!!
        val serviceLink = when (serviceType) {
            R.string.screen_restaurant_card_service_uber_eat -> "https://www.ubereats.com/fr/"
            R.string.screen_restaurant_card_service_deliveroo -> "https://deliveroo.fr/fr/"
            else -> "https://www.restaurant-orders.example/"
        }
        if (serviceLink.isNotEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(serviceLink)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                activityContext.startActivity(it)
            }
        }
    }
}
