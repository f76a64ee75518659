/*
 * Forwards its stored offsets and modifier, along with the composer argument and fp1.b(439), to
 * ContentRenderer.render.
 */
package unnamed

class OffsetContentLambda(
    private val offsetX: Float,
    private val offsetY: Float,
    private val modifier: QD,
) : (wF, Int) -> Unit {

    override operator fun invoke(composer: wF, changed: Int) {
        ContentRenderer.render(
            offsetX,
            offsetY,
            modifier,
            composer,
            fp1.b(439),
        )
    }
}
