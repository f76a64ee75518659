/*
 * An OkHttp interceptor that checks connectivity before every request and fails fast with
 * NoInternetException instead of letting the call reach the network.
 */
package com.lanlevio.brookies.util

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class ConnectivityInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Throwing an IOException subclass fits OkHttp's failure path, so callers get it as an
        // ordinary network error.
        if (!Utils.hasInternet(context))
            throw NoInternetException()
        return chain.proceed(chain.request())
    }

}
