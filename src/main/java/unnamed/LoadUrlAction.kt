/*
 * A WebView callback that loads its fixed URL into the view it is given.
 */
package unnamed

import android.webkit.WebView

internal class LoadUrlAction(private val url: String) : Function1<WebView, Unit> {
    override operator fun invoke(it: WebView) {
        it.loadUrl(url)
    }
}
