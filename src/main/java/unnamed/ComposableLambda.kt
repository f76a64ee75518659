/*
 * Captures the arguments of a Panel call so the Compose runtime can call it again as a (Composer,
 * Int) function; invoke passes each captured property back to UiComponents.Panel.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that runs [UiComponents.Panel] again with the captured arguments.
 */
class PanelRestartLambda(
    val data: PanelData,
    val modifier: Modifier.Companion,
    val style: PanelStyle,
    val primaryLabel: LabelSpec,
    val secondaryLabel: LabelSpec,
    val enabled: Boolean,
    val colors: ComponentColors,
    changedFlags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Panel receives the seven captured properties in constructor order, then the given composer
     * and the value from ChangedFlags.update(1).
     */
    override fun invoke(composer: Composer, changed: Int) {
        UiComponents.Panel(
            data,
            modifier,
            style,
            primaryLabel,
            secondaryLabel,
            enabled,
            colors,
            composer,
            ChangedFlags.update(1)
        )
    }
}
