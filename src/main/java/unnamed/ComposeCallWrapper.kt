/*
 * Replays one fixed AppTopBar call when invoked with a Composer, holding every argument in a field
 * so the same top bar can be composed again. The incoming changed value is ignored; the first
 * stored flag word gets its lowest bit forced on, and both words pass through
 * RecompositionHandler.updateChangedFlags before the call.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposeCallWrapper(
    val content: Function2<Composer, Int, Unit>,
    val navIcon: TopBarSlot,
    val title: TopBarSlot,
    val subtitle: TopBarSlot,
    val actions: TopBarSlot,
    val trailing: TopBarSlot,
    val background: TopBarSlot,
    val enabled: Boolean,
    val elevation: Float,
    val onValueChange: Function1<ActionScope, Unit>,
    val colors: TopBarSlot,
    val shape: TopBarSlot,
    val insets: TopBarInsets,
    val flags: Int,
    val flagsTwo: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        AppTopBar(
            content,
            navIcon,
            title,
            subtitle,
            actions,
            trailing,
            background,
            enabled,
            elevation,
            onValueChange,
            colors,
            shape,
            insets,
            composer,
            RecompositionHandler.updateChangedFlags(flags or 0x1),
            RecompositionHandler.updateChangedFlags(flagsTwo)
        )
    }
}
