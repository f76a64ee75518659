/*
 * Re-runs ListItemContent with the captured arguments and the composer it is handed.
 */
package unnamed

class ContentRecomposeLambda(
    val modifier: androidx.compose.ui.d,
    val firstContent: ComposableSlot,
    val secondContent: ComposableSlot,
    val style: ItemStyle,
    val firstColor: Long,
    val secondColor: Long,
    val thirdColor: Long,
    val fourthColor: Long,
    val thirdContent: ComposableSlot,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags argument is ignored: the captured changed value, with its lowest bit
        // forced on, goes through changedFlags, while defaults is passed on unchanged.
        val newFlags = changedFlags(changed or 1)
        ListItemContent(
            modifier, firstContent, secondContent, style, firstColor, secondColor, thirdColor, fourthColor, thirdContent,
            composer, newFlags, defaults
        )
    }
}
