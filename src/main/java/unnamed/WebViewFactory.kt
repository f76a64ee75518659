/*
 * Builds a new WebView on each call, with JavaScript enabled, after clearing all cookies and the
 * cache. It then wires the constructor callbacks into an AuthWebViewClient.
 */
package unnamed

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebViewFactory(
    private val onPageStart: () -> Unit,
    private val onPageFinish: () -> Unit,
    private val shouldOverrideUrl: (String) -> Unit,
    private val onReceivedError: (Boolean) -> Unit,
    private val onConsoleMessage: (Boolean) -> Unit
) : (Context) -> WebView {

    override fun invoke(context: Context): WebView {
        val g4Webview = WebView(context)

        val cookieManager: CookieManager = CookieManager.getInstance()
        // No callback is passed, so nothing waits for the cookie removal to finish.
        cookieManager.removeAllCookies(null)
        // Passing true also removes cached files on disk.
        g4Webview.clearCache(true)

        g4Webview.settings.javaScriptEnabled = true

        // Callbacks are routed by position: onPageStart receives create-account requests,
        // onPageFinish receives close requests, and onConsoleMessage receives loading changes.
        g4Webview.webViewClient = AuthWebViewClient(
            onLoginSuccess = { shouldOverrideUrl(it) },
            onErrorChanged = { onReceivedError(it) },
            onCreateAccountRequested = onPageStart,
            onCloseWebviewRequested = onPageFinish,
            onLoadingChanged = { onConsoleMessage(it) }
        )
        g4Webview.webChromeClient = WebChromeClient()

        return g4Webview
    }
}
