/*
 * Sets an activity up for edge-to-edge drawing. Two bar styles are built, each with its own
 * DarkModeLambda check, and both checks run once against the decor view's resources. A styler
 * picked by SDK level receives the styles and results through setUp, and only afterwards runs
 * adjustWindow.
 */
package unnamed

import android.graphics.Color
import android.os.Build
import androidx.activity.ComponentActivity

object SystemBarStyler {
    
    /**
     * The scrims are near-opaque white (alpha 230 of 255) and half-transparent dark grey (alpha
     * 128).
     */
    @JvmField
    val LIGHT_SCRIM: Int = Color.argb(230, 255, 255, 255)
    @JvmField
    val DARK_SCRIM: Int = Color.argb(128, 27, 27, 27)
    
    @JvmStatic
    fun applyEdgeToEdge(activity: ComponentActivity) {
        val statusBarDarkModeCheck = DarkModeLambda(1)
        val statusBarStyle = BarStyle(0, 0, statusBarDarkModeCheck)
        val navigationBarDarkModeCheck = DarkModeLambda(1)
        val navigationBarStyle = BarStyle(LIGHT_SCRIM, DARK_SCRIM, navigationBarDarkModeCheck)
        val view = activity.window.decorView
        val statusBarIsDark = statusBarDarkModeCheck.invoke(view.resources) as Boolean
        val navigationBarIsDark = navigationBarDarkModeCheck.invoke(view.resources) as Boolean
        val sdkInt = Build.VERSION.SDK_INT
        // SDK 29, for example, takes EdgeToEdgeSystemBarStyler, and SDK 27 falls through to
        // DefaultSystemBarStyler.
        val systemBarStyler =
            if (sdkInt >= 30)
                Api30SystemBarStyler()
            else if (sdkInt >= 29)
                EdgeToEdgeSystemBarStyler()
            else if (sdkInt >= 28)
                Api28SystemBarStyler()
            else DefaultSystemBarStyler()
        systemBarStyler.setUp(
            statusBarStyle,
            navigationBarStyle,
            activity.window,
            view,
            statusBarIsDark,
            navigationBarIsDark)
        systemBarStyler.adjustWindow(activity.window)
    }
    
}
