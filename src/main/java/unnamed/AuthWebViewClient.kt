/*
 * Routes WebView navigations to custom-scheme URLs into the login, registration and close
 * callbacks, and reports loading and error state to the caller. shouldOverrideUrlLoading and
 * onReceivedError both URL-decode the request and pass it to handleUrl. handleUrl matches by
 * substring, fires the matching callback and blanks the page. onPageFinished treats a
 * custom-scheme or about:blank page as still loading, so the flag stays on after an intercepted
 * redirect. A main-frame error that handleUrl does not absorb replaces the page with a static
 * error document.
 */
package unnamed

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Objects

/**
 * [WebViewClient] that intercepts the app's custom-scheme redirections.
 */
internal open class AuthWebViewClient(
    private val onLoginSuccess: (String) -> Unit,
    private val onCreateAccountRequested: () -> Unit,
    private val onCloseWebviewRequested: () -> Unit,
    private val onErrorChanged: (Boolean) -> Unit,
    private val onLoadingChanged: (Boolean) -> Unit,
) : WebViewClient() {

    /**
     * Returns true when the URL matched one of the three actions and was consumed here, and false
     * to let the WebView load it normally.
     */
    fun handleUrl(view: WebView?, url: String): Boolean {
        when {
            // Branches are tried in order, so a URL containing several fragments takes only the
            // first match.
            url.contains("exampleapp://loginSuccess?code") -> {
                onLoadingChanged(true)
                // The code is null when the parameter is absent or parsing throws. In that case
                // onLoginSuccess is skipped, but the page is still blanked.
                val accessCode: String? = try {
                    Uri.parse(url).getQueryParameter("code")
                } catch (e: Exception) {
                    e.message
                    null
                }

                accessCode?.let(onLoginSuccess)

                view?.apply {
                    stopLoading()
                    // Leaving for about:blank makes onPageFinished report loading as true.
                    loadUrl("about:blank")
                }
            }
            url.contains("exampleapp://requestRegistration") -> {
                onLoadingChanged(true)
                // Trigger user action
                onCreateAccountRequested()

                // Stop any loading.
                view?.apply {
                    stopLoading()
                    loadUrl("about:blank")
                }
            }
            // This redirect asks the caller to close the WebView instead of opening a flow of its
            // own.
            url.contains("exampleapp://forgotPassword") -> {
                onLoadingChanged(true)
                // Trigger user action
                onCloseWebviewRequested()

                // Stop any loading.
                view?.apply {
                    stopLoading()
                    loadUrl("about:blank")
                }
            }
            else -> {
                // Let the WebView load any other URL
                return false
            }
        }

        // The URL was handled here.
        return true
    }

    /**
     * Reports true only for custom-scheme or blank pages. For example, "about:blank" gives true
     * and an https page gives false, clearing the loading state.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        val normalizeUrl = URLDecoder
            .decode(url.toString(), StandardCharsets.UTF_8.name()) ?: ""

        val isCustomScheme = normalizeUrl.startsWith("exampleapp://") ||
                normalizeUrl.contains("about:blank")
        onLoadingChanged(isCustomScheme)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        val loggedUrl = URLDecoder
            .decode(request?.url.toString(), StandardCharsets.UTF_8.name()) ?: ""

        val isInvalidCustomSchemeError =
            error?.description?.contains("ERR_UNKNOWN_URL_SCHEME") == true
        val isNoConnectionError =
            error?.description?.contains("ERR_INTERNET_DISCONNECTED") == true

        // Runs before the main-frame check, so a recognised URL fires its callback even from a
        // sub-resource error.
        val isLoadingCustomUrl = handleUrl(view, loggedUrl)

        // An unknown-scheme error for a URL that handleUrl consumed is the expected result of the
        // redirect, so no error page is shown.
        if (isInvalidCustomSchemeError && isLoadingCustomUrl) {
            return
        }

        // Sub-resource errors leave the loaded page in place.
        if (request?.isForMainFrame == false) {
            return
        }

        error?.errorCode
        Objects.toString(error?.description)

        // The flag tells the caller whether the failure was a lost connection rather than some
        // other error.
        onErrorChanged(isNoConnectionError)

        view?.loadDataWithBaseURL(
            "",
            """<html>
    <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0">
        <title>Erreur</title>
    </head>
    <body>
        <h3>Une erreur est survenue.</h3>
    </body>
</html>""",
            "text/html",
            "UTF-8",
            ""
        )
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Decoding first lets percent-encoded forms such as exampleapp%3A%2F%2F match the plain
        // fragments.
        val normalizeUrl =
            URLDecoder.decode(request?.url.toString(), StandardCharsets.UTF_8.name())

        return handleUrl(view, normalizeUrl ?: "")
    }
}
