package unnamed

/**
 * Renders the shimmer thumbnail from a Boolean state; the state value must be a Boolean or the
 * cast throws.
 */
class ConditionalContentItem(
    private val visibleState: ValueState
) : Function3<ItemScope, ComposeContext, Int, Unit> {

    override fun invoke(itemScope: ItemScope, composer: ComposeContext, changed: Int) {
        // Draw the thumbnail only when this group has to be recomposed, otherwise skip it
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            ShimmerThumbnailKt.ShimmerThumbnail(visibleState.value as Boolean, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
