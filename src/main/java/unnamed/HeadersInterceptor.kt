/*
 * An Accept header set by the caller is kept untouched; only requests lacking one are rebuilt with
 * Accept: application/json before proceeding.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The headers shared by the token-authenticated clients: JSON answers are asked for.
 */
class HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Accept") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Accept", "application/json").build())
    }
}
