/*
 * OkHttp interceptor that puts one fixed header on every outgoing request. header replaces any
 * value already set under that name rather than adding a second one.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets one fixed header (an API key or a bearer token) on every request.
 */
class ApiKeyInterceptor(private val value: String, private val headerName: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(headerName, value).build())
}
