// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which no registry here
// serves: only the members the app calls. It attests nothing: once a provider factory is
// installed, every token request succeeds with the same stand-in token; before that it fails as
// App Check does.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAppCheck private constructor() {
    private var providerFactory: AppCheckProviderFactory? = null

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    /**
     * forceRefresh is ignored, and the token carries no expiry time, unlike App Check's.
     */
    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> =
        if (providerFactory == null) {
            Tasks.forException(FirebaseException("No AppCheckProvider installed."))
        } else {
            Tasks.forResult(StandInToken)
        }

    private object StandInToken : AppCheckToken() {
        override fun getToken(): String = "app-check-stand-in"
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}
