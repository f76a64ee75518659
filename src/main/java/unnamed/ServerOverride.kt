/*
 * Reroutes OkHttp requests to a server named by a system property, which is read afresh on each
 * call. Only the scheme, host and port change, and the moved request also gets a header naming its
 * first host.
 */
package unnamed

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the app's hosts at another server for a run or a test: when the
 * system property `app.server` (for example `http://127.0.0.1:8089`) is set, every request of a
 * client carrying this interceptor goes to that scheme, host and port, with its own path and query,
 * and the header `X-Original-Host` naming the host it was meant for. Unset, requests are untouched.
 * The app's URLs stay as written.
 */
object ServerOverride : Interceptor {
    const val PROPERTY = "app.server"
    const val ORIGINAL_HOST_HEADER = "X-Original-Host"

    /** The server set by the property, or null. Read on each request so a test may set it late. */
    fun server(): HttpUrl? = System.getProperty(PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull()

    /** [url] moved to the server, or [url] itself when no server is set. */
    fun rewrite(url: HttpUrl): HttpUrl {
        val server = server() ?: return url
        // The path and query stay. A property without a port takes its scheme's default, 80 or
        // 443, since OkHttp fills it in. Example: a request using https on port 443 with path
        // /a?b=1, and a property naming http, host H and port 8089, gives http, H, 8089, /a?b=1.
        return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }

    /** The same for a URL in text form (web pages, image loaders); text that is no URL is returned as is. */
    fun rewrite(url: String): String = url.toHttpUrlOrNull()?.let { rewrite(it).toString() } ?: url

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = rewrite(request.url)
        // Equal URLs mean no server is set or the request already points at it, so the request
        // goes on untouched and without the header.
        if (target == request.url) return chain.proceed(request)
        val builder = request.newBuilder().url(target)
        // A retried request (authenticator, redirects) has been moved already: keep the first host.
        if (request.header(ORIGINAL_HOST_HEADER) == null) builder.header(ORIGINAL_HOST_HEADER, request.url.host)
        return chain.proceed(builder.build())
    }
}
