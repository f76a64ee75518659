/*
 * Composable lambda that captures ThemedContent's arguments. Each call passes them and the
 * composer to ThemedContent, with ResourceKeys.updateFlags(805306375) as the change flags in place
 * of the incoming changed value.
 */
package unnamed

import androidx.compose.runtime.Composer

class ThemedContentLambda(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val border: Boolean,
    val contentColor: Boolean,
    val selected: Boolean,
    val label: String,
    val colors: ThemeColors,
    val content: ComposeLambda,
    changed: Int
) : Function2<Composer, Int, Unit>{
    override fun invoke(composer: Composer, changed: Int) {
        ThemedContent(this.enabled, this.onClick, this.border, this.contentColor, this.selected, this.label, this.colors, this.content, composer, ResourceKeys.updateFlags(805306375))
    }
}
