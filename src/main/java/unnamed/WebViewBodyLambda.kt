/*
 * Returns a composable body that hosts a single WebView. The factory builds the view once and
 * keeps it in remembered state so the BackHandler can reach it. Navigation flows back through the
 * WebViewClient: each history update refreshes canGoBack, which enables the handler, and each link
 * is checked against the deeplink mapper before the WebView may follow it.
 */
package unnamed

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The web page itself. A link that maps to one of the app's routes (see
 * [FavoriteRouteResolver.DeeplinkMapper]) goes to [onDeeplinkExecutionRequested] instead of
 * loading; back steps through the page's history first, then asks the screen to close it through
 * [updateIsBackRequested].
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebViewBodyLambda(
    onDeeplinkExecutionRequested: ((String) -> Unit)?,
    updateIsBackRequested: ((Boolean) -> Unit)?,
    url: String,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    var canGoBack by remember { mutableStateOf(false) }
    var webView by remember { mutableStateOf<WebView?>(null) }
    BackHandler(enabled = canGoBack || updateIsBackRequested != null) {
        // Copied to a local so the null check and the calls see the same value. The handler is
        // also enabled when updateIsBackRequested is set and there is no history, and back then
        // falls through to it.
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else updateIsBackRequested?.invoke(true)
    }
    AndroidView(
        modifier = Modifier.padding(paddingValues).fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        // Returning true cancels the WebView's own load. A mapped link is
                        // swallowed only when a handler exists; otherwise false lets the page
                        // follow it.
                        val route = FavoriteRouteResolver.DeeplinkMapper.mapToDeeplink(request.url.toString())
                        if (route != null && onDeeplinkExecutionRequested != null) {
                            onDeeplinkExecutionRequested(route)
                            return true
                        }
                        return false
                    }

                    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                        // Runs after every navigation, back steps included, so canGoBack follows
                        // the real history and the BackHandler turns off when there is nothing
                        // left to go back to.
                        canGoBack = view.canGoBack()
                    }
                }
                // Stored during creation because the BackHandler, composed before the AndroidView,
                // calls goBack on this instance.
                webView = this
            }
        },
        // Remembered per url, so the page is loaded on creation and again only when the url changes.
        update = remember(url) { LoadUrlAction(ServerOverride.rewrite(url)) },
    )
}
