/*
 * Reads the token store on every request, so a token saved or cleared later applies from the next
 * call on, without rebuilding the client.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored access token (kept with its "Bearer " prefix) as the Authorization header of the
 * requests to the paths that need it ([AuthTokenStore.authenticatedPaths] and the paths under them).
 */
class AuthInterceptor(private val tokenStore: AuthTokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        val token = tokenStore.accessToken
        // The request goes out unchanged when no token is stored, when it already carries an
        // Authorization header, or when its path is off the list: for a listed /user, /user/cards
        // matches but /users does not.
        if (token == null || request.header("Authorization") != null ||
            AuthTokenStore.authenticatedPaths.none { path == it || path.startsWith("$it/") }
        ) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}
