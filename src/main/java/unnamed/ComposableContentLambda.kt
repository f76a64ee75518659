/*
 * Invokes the content with its receiver and flags 0, or skips the group when the changed bits
 * permit; a null receiver throws.
 */
package unnamed

class ComposableContentLambda(
    val content: ContentLambda,
    val receiver: ContentReceiver?,
) : (GroupComposer, Int) -> Unit {
    override fun invoke(composer: GroupComposer, changed: Int) {
        if ((changed and 3) == 2 && composer.canSkip()) {
            composer.skipGroup()
        } else {
            content.invoke(receiver!!, composer, 0)
        }
    }
}
