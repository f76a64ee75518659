/*
 * Renders a back stack entry through its ComposeDestination content lambda.
 */
package unnamed

import androidx.compose.runtime.Composer

class NavHostContentComposable(
    val backStackEntry: BackStackEntry,
    val content: NavHostContent
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits equal 2 and the composer is skipping, the group is skipped.
        if ((changed and 3) == 2 && composer.skipping) {
           composer.skipToGroupEnd()
        } else {
            with(backStackEntry.destination as ComposeNavigatorHost.ComposeDestination) {
                buttonClick.invoke(content, backStackEntry, composer, 0)
            }
        }
    }
}
