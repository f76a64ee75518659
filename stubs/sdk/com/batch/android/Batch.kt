// Stand-in for the Batch push SDK (com.batch.android), which no registry here serves: only the
// members the app calls. It reaches no Batch server and shows no message; it keeps what the app
// sets (API key, notification colour, do-not-disturb, tracked events).
package com.batch.android

import android.app.Activity
import android.content.Context
import android.content.Intent

object Batch {
    @JvmStatic
    var apiKey: String? = null
        private set

    @JvmStatic
    fun start(apiKey: String) {
        this.apiKey = apiKey
    }

    /** A push opened from a notification would be read here; the stand-in receives none. */
    @JvmStatic
    fun onNewIntent(activity: Activity, intent: Intent?) {
    }

    object Push {
        @JvmStatic
        var notificationsColor: Int = 0
            private set

        @JvmStatic
        fun setNotificationsColor(argb: Int) {
            notificationsColor = argb
        }
    }

    object Messaging {
        private var doNotDisturb = false

        @JvmStatic
        fun setDoNotDisturbEnabled(enabled: Boolean) {
            doNotDisturb = enabled
        }

        @JvmStatic
        fun isDoNotDisturbEnabled(): Boolean = doNotDisturb

        /** No in-app message ever arrives, so none is pending. */
        @JvmStatic
        fun popPendingMessage(): BatchMessage? = null

        /**
         * Shows nothing, unlike Batch, which displays the message.
         */
        @JvmStatic
        fun show(context: Context, message: BatchMessage) {
        }
    }

    object Profile {
        @JvmStatic
        val trackedEvents = mutableListOf<Pair<String, BatchEventAttributes?>>()

        /**
         * Records the event in trackedEvents instead of sending it to Batch.
         */
        @JvmStatic
        fun trackEvent(name: String, attributes: BatchEventAttributes?) {
            trackedEvents.add(name to attributes)
        }
    }
}
