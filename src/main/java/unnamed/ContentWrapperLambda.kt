/*
 * A composable wrapper that hands color, shape and content to ContentProviders.provide unless the
 * composer can skip the group.
 */
package unnamed

class ContentWrapperLambda(
    val color: Long,
    val shape: TextStyleHolder,
    val content: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, scope: Int) {
        // Bypasses provide only when the low two bits of scope equal 2 and the composer is
        // skipping, e.g. scope 6 qualifies but scope 7 does not.
        if ((scope and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ContentProviders.provide(color, shape, content, composer, 0)
        }
    }
}
