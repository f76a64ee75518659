/*
 * Captures the arguments of a RangeSelector call so the Compose runtime can call it again as a
 * (Composer, Int) function; invoke passes the captured values in order with the given composer,
 * plus flags built from the stored changedFlags.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that runs [UiComponents.RangeSelector] again with the captured arguments.
 */
class RangeSelectorRestartLambda(
    val modifier: Modifier,
    val color: Long,
    val onValueChange: (Int) -> Unit,
    val state: SelectorState,
    val style: SelectorStyle,
    val range: IntRange,
    val colors: ComponentColors,
    val changedFlags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // changedFlags or 1 turns the lowest bit on before ChangedFlags.update is applied; for
        // example, 6 becomes 7 and 7 stays 7.
        UiComponents.RangeSelector(
            modifier,
            color,
            onValueChange,
            state,
            style,
            range,
            colors,
            composer,
            ChangedFlags.update(changedFlags or 1)
        )
    }
}
