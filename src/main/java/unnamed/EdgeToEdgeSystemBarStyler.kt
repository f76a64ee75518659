/*
 * Lays the window out edge to edge: content is drawn under transparent status and navigation bars,
 * and an SDK-specific controller sets bar icon appearance from the dark flags.
 */
package unnamed

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

/**
 * Makes the status and navigation bars transparent and sets their appearance
 * from the given dark flags.
 */
open class EdgeToEdgeSystemBarStyler: SystemBarStylerBase() {
    override fun applySystemBarStyle(
        statusBarStyle: BarStyle,
        navigationBarStyle: BarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        // Passing false here is what lets content extend under the bars that the transparent
        // colors below reveal.
        WindowUtils.setFitsSystemWindows(window, false)

        // Transparent system bars.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        WindowStyleHelper.adjustStatusBar(window)

        WindowInsetsHelper.adjustNavigationBar(window)

        // One insets controller is shared by whichever style controller the SDK check picks: 35
        // and up get Api35, 30 to 34 get Api30, older get Legacy, so SDK 33 takes Api30.
        val windowInsetsController = ViewInsetsController(view)

        // Permite alterar os ícones dos painéis do sistema
        val systemBarStyleController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            SystemBarStyleController.Api35(window, windowInsetsController)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            SystemBarStyleController.Api30(window, windowInsetsController)
        } else
        {
            SystemBarStyleController.Legacy(window, windowInsetsController)
        }
        // Flags are inverted, so statusBarIsDark = true calls setLightStatusBars(false).
        systemBarStyleController.setLightStatusBars(!statusBarIsDark)
        systemBarStyleController.setLightNavigationBars(!navigationBarIsDark)
    }
}
