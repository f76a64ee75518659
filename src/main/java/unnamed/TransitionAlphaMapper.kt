/*
 * Maps a transition state to an opacity. Visible is fully opaque; pre-enter and post-exit read
 * alpha from the enter or exit animation data, with 1 used when none is set.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class TransitionAlphaMapper(
    val enterState: EnterAnimation,
    val exitState: ExitAnimation,
) : Lambda<Float>(1), Function1<TransitionState, Float> {
    override fun invoke(state: TransitionState): Float =
        when(state) {
            TransitionState.Visible -> 1f
            TransitionState.PreEnter -> {
                enterState.data().alpha?.value ?: 1f
            }
            TransitionState.PostExit -> {
                exitState.data().alpha?.value ?: 1f
            }
        }
}
