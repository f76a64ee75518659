/*
 * On dispose, clears the window brightness override (−1 restores the user's setting) when the
 * context is an Activity; any other context is ignored.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class BrightnessRestorer(val context: Context) : DisposableEffectResult {
    override fun dispose() {
        var act = context as? Activity
        if (act != null) {
            val attr = act.window.attributes
            attr.screenBrightness = -1.0f
            act.window.attributes = attr
        }
    }
}
