/*
 * Passes consent choices from a BrookiesListener callback on to a TrackingManager: a category
 * keyed gdpr_tracking sets analytics consent and one keyed gdpr_advertising sets ad consent, each
 * from its isEnabled flag.
 */
package unnamed

import com.lanlevio.brookies.manager.BrookiesListener
import com.lanlevio.brookies.models.Category

/**
 * Transmet les choix de consentement Brookies au gestionnaire de suivi.
 *
 */

class ConsentChangeListener
    constructor(
        private val trackingManager: TrackingManager,
    ) : BrookiesListener {
        override fun isReady() {}

        // onFail and isReady make no calls, so trackingManager receives nothing on failure.
        override fun onFail(e: Exception) {}

        override fun choiceHasChanged(
            categories: List<Category>,
            timestamp: Long?,
        ) {
            // Categories are sent in list order, so a repeated key's last entry is sent last;
            // other keys and the timestamp are ignored.
            for (category in categories) {
                when (category.key()) {
                    "gdpr_tracking" -> {
                        trackingManager.setAnalyticsConsent(category.isEnabled)
                    }

                    "gdpr_advertising" -> {
                        trackingManager.setAdConsent(category.isEnabled)
                    }

                    else -> {
                    }
                }
            }
        }
    }
