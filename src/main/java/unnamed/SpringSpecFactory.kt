/*
 * Size transform that ignores both sizes and always returns a 500 ms tween with no delay and the
 * standard easing.
 */
package unnamed

import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.unit.IntSize

class SpringSpecFactory : (IntSize, IntSize) -> TweenSpec<IntSize> {
    override fun invoke(enter: IntSize, exit: IntSize): TweenSpec<IntSize> {
        return TweenSpec(500, 0, AnimationEasings.standard)
    }
}
