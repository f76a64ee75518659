/*
 * Exposes a fixed-height spacer as a static method that takes the Composer explicitly.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A blank space of [height] dp, for composable bodies in compiled form (Java). */
object SpacerComposable {
    @JvmStatic
    fun Spacer(composer: Composer, height: Float) {
        // The height arrives as a plain float and becomes dp here; no width is set.
        composer.compose { Spacer(Modifier.height(height.dp)) }
    }
}
