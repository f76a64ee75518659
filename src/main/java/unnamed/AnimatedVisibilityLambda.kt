/*
 * Renders the content for one target state inside an animated visibility scope, doing the work
 * only when the composer asks for it. invoke first checks whether the scope argument changed, then
 * either skips its group or runs the body. The body rebuilds a remembered TransitionStateCallback
 * whenever the transition, target state or animated scope changed, and registers that callback
 * keyed on scope. It then stores the scope's target size in animatedScope.targetSizeMap under
 * targetState. Last, it calls content with a remembered VisibilityRecordHolder.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.AnimatedVisibilityScopeImpl

class AnimatedVisibilityLambda(
    private val transition: MutableFavoritesList<Any>,
    private val targetState: Any,
    private val animatedScope: AnimatedContentTransitionScopeImpl<Any>,
    private val content: ComposableContent
) : (VisibilityScope, UiComposer, Int) -> Unit {

    override fun invoke(scope: VisibilityScope, composer: UiComposer, changed: Int) {

        var dirty = changed
        // The scope is compared only when the bits of mask 6 are clear; the result adds 4 if it
        // changed, else 2, and bit 8 selects changedRef over changed.
        if (dirty and 6 == 0) {
            dirty = dirty or (if (dirty and 8 == 0) {
                composer.changed(scope)
            } else {
                composer.changedRef(scope)
            }).let { if (it) 4 else 2 }
        }
        // The second argument is false only when the bits under mask 19 equal exactly 18, so a
        // dirty value of 18 gives false.
        if (composer.shouldExecute(dirty and 1, dirty and 19 != 18)) {
            val changedTransition = transition
            val changedTargetState = targetState
            val changedAnimatedScope = animatedScope

            // Using or rather than || makes all three comparisons run on every pass, even after
            // the first reports a change.
            val stateChanged =
                composer.changed(changedTransition) or
                    composer.changedRef(changedTargetState) or
                    composer.changedRef(changedAnimatedScope)

            var callback = composer.rememberedValue()
            // Building a new callback on any input change keeps it from holding old transition,
            // state or scope values.
            if (stateChanged || callback === UiComposer.Companion.EMPTY) {
                callback = TransitionStateCallback(
                    changedTransition,
                    changedTargetState,
                    changedAnimatedScope
                )
                composer.updateRememberedValue(callback)
            }

            EffectHelpers.rememberKeyed1(scope, callback as (Any) -> Unit, composer)
            val fadeAnim: ViewLinkMap<Any, AnimatedState<EnterExitTransition>> =
                animatedScope.targetSizeMap

            with(fadeAnim) {
                // The cast throws if scope is any other VisibilityScope implementation.
                this.put(targetState, (scope as AnimatedVisibilityScopeImpl).targetSize)
            }

            var holder = composer.rememberedValue()
            // Unlike the callback, the holder is never rebuilt, so it keeps the scope seen when it
            // was first created.
            if (holder === UiComposer.Companion.EMPTY) {
                holder = VisibilityRecordHolder(scope)
                composer.updateRememberedValue(holder)
            }

            content.invoke(holder as VisibilityRecordHolder, targetState, composer, 0)

        } else {
            composer.skipCurrentGroup()
        }
    }
}
