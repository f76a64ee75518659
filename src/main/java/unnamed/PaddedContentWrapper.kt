/*
 * Acts as a composable lambda that takes PaddingValues and shows CardScannerView full-size inside
 * that padding. When the caller passes no change bits for the padding, it asks the composer
 * whether the padding changed, and it skips the group when nothing requires running.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class PaddedContentWrapper(
    val content: (Any?) -> Unit,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed

        if ((changed and 6) == 0) {
            // 4 marks the padding as changed and 2 as unchanged.
            dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
        }
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val modifier = Modifier.fillMaxSize().padding(paddingValues)
            CardScannerView(0, composer, modifier, content)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
