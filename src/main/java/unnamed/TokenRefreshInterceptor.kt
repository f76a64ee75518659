/*
 * Runs before each OkHttp request is sent. Every token read and write goes through the shared
 * AuthTokenStore, and its lock lets only one expired request refresh at a time while the others
 * wait and then reuse the result.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.time.Instant

/**
 * Refreshes the access token before a request when its stored expiry has passed, so the request
 * goes out with a valid token. A refused refresh leaves the request as it is: the 401 then reaches
 * [TokenAuthenticator].
 */
class TokenRefreshInterceptor(
    private val apiServiceManager: ApiServiceProvider,
    private val tokenStore: AuthTokenStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val header = request.header("Authorization") ?: return chain.proceed(request)
        val expiresAt = tokenStore.expiresAt
        // A null expiry never triggers a refresh. An expiry equal to now counts as passed, since
        // isAfter is then false.
        if (expiresAt == null || expiresAt.isAfter(Instant.now())) return chain.proceed(request)

        // Gives the token to send, or null when there is no refresh token or no stored access
        // token; null sends the request unchanged.
        val newToken = synchronized(tokenStore) {
            // Another request may have refreshed it meanwhile.
            if (tokenStore.accessToken != header) return@synchronized tokenStore.accessToken
            val refreshToken = tokenStore.refreshToken ?: return@synchronized null
            try {
                val result = runBlocking { apiServiceManager.getAuthService().refreshTokenB2C(refreshToken, "A") }
                result.data?.takeIf { result.isSuccessful }?.let { tokenStore.setTokens(it) }
            } catch (e: Exception) {
                e.toString()
            }
            tokenStore.accessToken
        } ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", newToken).build())
    }
}
