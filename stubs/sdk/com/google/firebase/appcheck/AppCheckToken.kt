// Stand-in for Firebase App Check's token (firebase-appcheck is not served): only the token text.
package com.google.firebase.appcheck

abstract class AppCheckToken {
    abstract fun getToken(): String
}
