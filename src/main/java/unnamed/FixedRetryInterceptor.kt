/*
 * OkHttp interceptor that re-sends the request after an IOException until retries run out or the
 * call is cancelled.
 */
package unnamed

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Retries a request that failed to reach the server (an [IOException]) a fixed number of times;
 * any answer of the server, error or not, is returned as it is.
 */
class FixedRetryInterceptor(private val maxRetries: Int = 2) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                // The first two failures retry and the third rethrows, so maxRetries 2 means three
                // tries in all, and 0 means one.
                if (attempt++ >= maxRetries || chain.call().isCanceled()) throw e
            }
        }
    }
}
