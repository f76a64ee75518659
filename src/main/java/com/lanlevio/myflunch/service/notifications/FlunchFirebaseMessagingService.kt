package com.lanlevio.myflunch.service.notifications

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Only token refresh is overridden; incoming messages keep the base class handling.
 */
class FlunchFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val defaultCode = 0
    }

    override fun onNewToken(token: String) {
        // A new token is not registered anywhere
    }
}
