/*
 * Shows a login page in a WebView and turns the page's events into calls on the authentication
 * view model and into navigation. AuthenticationScreen reads the model's state and passes the
 * authorize URL and callbacks to AuthWebView. It then reacts to state flags with keyed
 * LaunchedEffect blocks. The WebView client reports loading and errors back through setLoading and
 * setError. The page can also call a JavaScript bridge, and its value reaches
 * updateNavigateLoginStatus only when the current page has the same origin as the authorize URL.
 * LoadingIndicator covers the page while loading is true.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lanlevio.myflunch.ui.authentication.AuthenticationViewModel

/**
 * The client objects are rebuilt on each composition, so they capture the current callbacks. The
 * WebView itself is built only once, in the factory, and gets the fresh clients in update.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun AuthWebView(
    url: String,
    onBackRequested: () -> Unit,
    onLoginRequested: (String) -> Unit,
    onCreateAccountRequested: () -> Unit,
    onForgottenPasswordRequested: () -> Unit,
    onAuthorizationCodeReceived: (String) -> Unit,
    onErrorReceived: (Boolean) -> Unit,
    isLoading: Boolean,
    updateLoadingState: (Boolean) -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            IconButton(onClick = onBackRequested) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        containerColor = Color.White,
    ) { innerPadding ->
        val webViewChromeClient = object : WebChromeClient() {

            // Returning true marks the console message as handled, so the WebView does not log it
            // itself.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }

            // Confirms every alert at once and returns true, so no dialog is shown and the page's
            // script goes on.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.confirm()
                return true
            }
        }
        val webViewClient = object : AuthWebViewClient(onAuthorizationCodeReceived, onCreateAccountRequested, onForgottenPasswordRequested, onErrorReceived, updateLoadingState) {

            // Together with onPageStarted this brackets each load. The flag goes true when a page
            // starts and false when it finishes or first becomes visible, whichever comes first.
            override fun onPageFinished(view: WebView?, url: String?) {
                updateLoadingState(false)
                super.onPageFinished(view, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                updateLoadingState(false)
                super.onPageCommitVisible(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                updateLoadingState(true)
                super.onPageStarted(view, url, favicon)
            }

            // Only main-frame navigations to the account-creation path on that host call
            // onCreateAccountRequested. Returning false still lets the WebView load that page, and
            // every other request goes to AuthWebViewClient.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request?.isForMainFrame == true) {
                    if (request.url.host == "www.restaurant-portal.example") {
                        if (request.url.path == "/je-cree-mon-compte") return false.also { onCreateAccountRequested() }
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // The superclass handling runs first, then the failure is reported to the caller.
                super.onReceivedError(view, request, error)
                onErrorReceived(true)
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // After the superclass handling, an SSL failure is reported the same way as a load
                // error.
                super.onReceivedSslError(view, handler, error)
                onErrorReceived(true)
            }
        }
        // The same user agent string is applied to the WebView that the factory builds.
        UserAgent().let { userAgent ->
            AndroidView(
                modifier = Modifier.padding(innerPadding).fillMaxSize(),
                factory = { context ->
                    WebViewFactory(onCreateAccountRequested, onForgottenPasswordRequested, onAuthorizationCodeReceived, onErrorReceived, updateLoadingState)(context).apply {
                        // JavaScript, DOM storage and popup windows are on for the login page.
                        // File access is off, and media waits for a user gesture.
                        settings.apply {
                            javaScriptCanOpenWindowsAutomatically = true
                            setSupportMultipleWindows(true)
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            useWideViewPort = true
                            setSupportZoom(false)
                            loadWithOverviewMode = true
                            allowFileAccess = false
                            mediaPlaybackRequiresUserGesture = true
                        }
                        settings.userAgentString = userAgent
                        addJavascriptInterface(object {
                            @JavascriptInterface
                            fun executeDeeplink(value: String) {
                                // Values without "authentication" are dropped at once. JavaScript
                                // interface methods run on a WebView background thread, so the
                                // check against the current page URL is posted to the UI thread,
                                // where WebView.url can be read.
                                if (!value.contains("authentication")) return
                                post {
                                    if (hasSameOrigin(this@apply.url, url)) onLoginRequested(value)
                                }
                            }
                        }, "plugin_nativeBridge")
                        // The clients are set before loadUrl, so the first load already reports
                        // its start, its finish and its errors.
                        this.webViewClient = webViewClient
                        this.webChromeClient = webViewChromeClient
                        loadUrl(url)
                    }
                },
                update = { view ->
                    webViewClient.apply { view.webViewClient = this }
                    webViewChromeClient.apply { view.webChromeClient = this }
                },
            )
        }
        // Drawn after the AndroidView, so while loading it sits on top of the page with its white
        // background.
        if (isLoading) LoadingIndicator(Modifier)
    }
}

private fun hasSameOrigin(pageUrl: String?, baseUrl: String): Boolean {
    if (pageUrl == null) return false
    val page = Uri.parse(pageUrl)
    val base = Uri.parse(baseUrl)
    return page.scheme != null && page.host != null &&
        page.scheme.equals(base.scheme, ignoreCase = true) &&
        page.host.equals(base.host, ignoreCase = true) &&
        page.port == base.port
}

@Composable
fun AuthenticationScreen(
    modifier: Modifier = Modifier,
    onBackRequested: () -> Unit,
    onCreateAccountRequested: () -> Unit,
    onForgottenPasswordRequested: () -> Unit,
    navigateToHome: () -> Unit,
    navigateToWeakPassword: () -> Unit,
    onCreateFidelityRequested: () -> Unit,
    onNavigateToLoginRequested: (url: String) -> Unit,
    onDeeplinkExecutionRequested: (deeplink: String) -> Unit,
    viewModel: AuthenticationViewModel = viewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    // The composition's context must be an Activity, or the cast throws.
    val context = LocalContext.current as Activity

    // System back goes to the same callback as the top bar button.
    BackHandler(onBack = onBackRequested)
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        AuthWebView(
            url = uiState.value.authorizeUrl,
            onBackRequested = onBackRequested,
            isLoading = uiState.value.isLoading,
            updateLoadingState = viewModel::setLoading,
            onLoginRequested = viewModel::updateNavigateLoginStatus,
            onCreateAccountRequested = onCreateAccountRequested,
            onForgottenPasswordRequested = onForgottenPasswordRequested,
            onAuthorizationCodeReceived = viewModel::exchangeAuthorizationCode,
            onErrorReceived = viewModel::setError,
        )

        // Reruns only when isProcessing changes. The deeplink status is processed before
        // the home status, on the state read at that moment.
        LaunchedEffect(uiState.value.isProcessing) {
            // Builds the deeplink step from the activity, the state holder, the callbacks and the
            // view model. Its invokeSuspend is handed to AuthenticationResetLambda, whose
            // invokeSuspend runs inside this effect.
            val deeplinkStatus = AuthNavigationCoroutine(context, uiState, onDeeplinkExecutionRequested, navigateToHome, viewModel)
            AuthenticationResetLambda(deeplinkStatus::invokeSuspend, viewModel, uiState).invokeSuspend()
        }

        LaunchedEffect(uiState.value.mustResetPassword) {
            // Navigation happens only on a change to true. A change back to false reruns the
            // effect but does nothing.
            if (uiState.value.mustResetPassword) navigateToWeakPassword()
        }

        LaunchedEffect(uiState.value.showNoCardSheet) {
            if (uiState.value.showNoCardSheet) onCreateFidelityRequested()
        }

        LaunchedEffect(uiState.value.loginUrl) {
            // A null loginUrl does nothing. The same non-null URL twice in a row does not relaunch
            // the effect, because the key is unchanged.
            uiState.value.loginUrl?.let(onNavigateToLoginRequested)
        }
    }
}

@Composable
fun LoadingIndicator(modifier: Modifier) {
    Column(
        modifier =
        modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = Color.Black,
        )
    }
}
