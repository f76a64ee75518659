/*
 * Replays an AnimationKeyframes.render call with the captured stroke width, style, colours and
 * modifier. The stored flags get bit 0 set first.
 */
package unnamed

import androidx.compose.ui.Modifier

class SurfaceContentLambda(
    val strokeWidth: Float,
    val style: Int,
    val changedFlags: Int,
    val containerColor: Long,
    val contentColor: Long,
    val modifier: Modifier
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        val flags = ResourceKeys.updateChangedFlags(changedFlags or 1)
        AnimationKeyframes.render(
            strokeWidth, style,
            flags, containerColor, contentColor, composer, modifier
        )
    }
}
