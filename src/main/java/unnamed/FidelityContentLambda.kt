/*
 * Composable function object that holds the parts of a fidelity content block and either skips
 * them or renders them through FidelityLayouts.fidelityContent.
 */
package unnamed

class FidelityContentLambda(
    val changedFlags: Int,
    val header: (Composer, Int) -> Unit,
    val title: ComposeLambda,
    val description: ComposeLambda,
    val cta: (Composer, Int) -> Unit,
    val image: ImageSource,
    val extra: ComposeLambda
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, intValue: Int) {
        // When the low two bits are 2 and the composer may skip, the earlier output is kept;
        // otherwise the stored changedFlags, not intValue, go to the layout.
        if ((intValue and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            FidelityLayouts.fidelityContent(changedFlags, header, title, description, cta, image, extra, composer, 0)
        }
    }
}
