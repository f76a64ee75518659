/*
 * Receives each new Firebase Cloud Messaging token and records it in two places: the analytics
 * tracker and the account manager taken from the app's Hilt component.
 */
package com.lanlevio.myflunch.service.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.internal.GeneratedComponentManager
import unnamed.AnalyticsTracker
import unnamed.FlunchAppComponent

class FlunchFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val defaultCode = 0
    }

    override fun onNewToken(token: String) {
        // Stored where the loading and welcome code keep the token they fetch.
        AnalyticsTracker.tokenFCM = token
        // Throws ClassCastException unless the application is a Hilt-generated component manager
        // whose component is a FlunchAppComponent.
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as FlunchAppComponent
        component.accountManager.get().cachedCardNumber = token
    }
}
