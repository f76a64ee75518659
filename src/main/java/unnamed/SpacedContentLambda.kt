/*
 * Renders the item's value with TextDefaults.Default, given a modifier built from Dimens.Medium,
 * unless recomposition can be skipped.
 */
package unnamed

import androidx.compose.ui.Modifier

class SpacedContentLambda(val item: ResultHolder) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip rule as ContentWrapperLambda: the low two bits of changed equal 2 and the
        // composer is skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextDefaults.Default.render(
                item.value,
                432,
                composer,
                androidx.compose.foundation.layout.e.e(Modifier, Dimens.Medium),
            )
        }
    }
}
