/*
 * Calls styledContent with the stored style and content, ignoring the caller's flags and passing
 * the stored changed flags with the lowest bit set.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.internal.Lambda

class StyledContentLambda(
    val style: TextStyleHolder,
    val content: ComposeLambda,
    val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        TextComposable.styledContent(style, content, composer, ResourceKeys.updateChangedFlags(changed or 1))
    }
}
