/*
 * Holds the arguments of a ContentParamsContent.render call so it can be invoked later with a
 * composer, as a (Composer, Int) -> Unit.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.Unit

class ContentParamsLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val colors: ColorSet,
    val style: ButtonStyleSpec,
    val sheetState: SheetStateHolder,
    val config: ContentConfig,
    val dataSource: ContentLambda,
    val changed: Int,
    val changedAlt: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored changed value gets bit 1 set before passing through ChangedFlags.update. The
        // composer's own changed argument is ignored.
        ContentParamsContent.render(onClick, modifier, enabled, colors, style, sheetState, config, dataSource, composer,
            ChangedFlags.update(this.changed or 1), changedAlt)
    }
}
