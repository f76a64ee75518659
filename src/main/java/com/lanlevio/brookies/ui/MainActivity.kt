/*
 * Hosts the Compose UI. It reads a show-detail flag from the launching intent and renders the main
 * screen with that flag. It also paints a status bar strip in the color that the manager supplies
 * for the current context. Callers build the launching intent through newIntent so that the extra
 * key matches.
 */
package com.lanlevio.brookies.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import com.lanlevio.brookies.manager.BrookiesManager
import com.lanlevio.brookies.ui.common_view.BrookiesStatusBar
import com.lanlevio.brookies.ui.screen.BrookiesMainScreen

internal class MainActivity : ComponentActivity() {
    private val brookiesManager = BrookiesManager.getInstance()
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars, which the status
        // bar strip then covers.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            val showDetail = intent.getBooleanExtra(ARG_SHOW_DETAIL, false)
            val context = LocalContext.current
            val statusBarColor = brookiesManager.getStatusBarColor(context)
            BrookiesMainScreen(showDetail = showDetail)
            BrookiesStatusBar(color = statusBarColor)
        }
    }

    companion object {
        private var ARG_SHOW_DETAIL = "ARG_SHOW_DETAIL"
        fun newIntent(context: Context, showDetail: Boolean) =
            Intent(context, MainActivity::class.java).apply {
                putExtra(ARG_SHOW_DETAIL, showDetail)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
    }
}
