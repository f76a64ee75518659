/*
 * Applies a brightness override to the hosting activity's window for as long as the composable
 * stays in composition.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Sets the window's brightness (0 to 1) while the screen is shown; on leaving,
 * [BrightnessRestorer] gives the window back its default brightness.
 */
@Composable
fun ScreenBrightnessEffect(brightness: Float) {
    val context = LocalContext.current
    // The effect is keyed on the value, so a new brightness first disposes the old effect,
    // restoring the default, and then applies the new one.
    DisposableEffect(brightness) {
        (context as? Activity)?.window?.let { window ->
            val attributes = window.attributes
            attributes.screenBrightness = brightness
            window.attributes = attributes
        }
        BrightnessRestorer(context)
    }
}
