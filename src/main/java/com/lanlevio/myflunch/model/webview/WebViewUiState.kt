package com.lanlevio.myflunch.model.webview

/**
 * Defaults give an empty url and no pending back request, so a bare WebViewUiState() has nothing
 * to load.
 */
data class WebViewUiState (

    // The url displayed in the webview
    val url: String = "",

    // True if the webViewModel request to display the previous page
    val isBackRequested: Boolean = false
)
