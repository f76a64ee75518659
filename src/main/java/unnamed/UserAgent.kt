package unnamed

import android.webkit.WebSettings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The user agent the authentication web view sends: the device's default web view one.
 */
@Composable
fun UserAgent(): String = WebSettings.getDefaultUserAgent(LocalContext.current)
