/*
 * Sets a window brightness override inside a DisposableEffect keyed on the activity. The previous
 * value is read before the change and written back on dispose. Without an activity, the composable
 * returns and does nothing.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

/**
 * While a fidelity card is on screen, the window is at full brightness so that a till can scan
 * its code; the previous brightness comes back when the card leaves the composition.
 */
@Composable
fun FidelityCardEffect() {
    val activity: Activity = LocalActivity.current ?: return
    DisposableEffect(activity) {
        val window = activity.window
        val previous = window.attributes.screenBrightness
        // The attributes must be assigned back to the window for the change to take effect;
        // editing the returned object alone does not apply it.
        window.attributes = window.attributes.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }
        onDispose {
            window.attributes = window.attributes.apply { screenBrightness = previous }
        }
    }
}
