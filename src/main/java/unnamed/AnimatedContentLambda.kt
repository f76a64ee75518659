/*
 * Holds the arguments of one composable call and replays that call with a composer when invoked,
 * so the same call can run again with the stored values. The stored flags are combined with 1 and
 * passed through ChangedFlags.update before the call.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

public class AnimatedContentLambda(
    private val targetState: ConditionalState<Any>,
    private val contentKeyFn: (Any) -> Boolean,
    private val modifier: Modifier,
    private val animationSpec: EnterAnimation,
    private val alignment: ExitAnimation,
    private val transitionFilter: (VisibilityPhase, VisibilityPhase) -> Boolean,
    private val keyProvider: ComposeLambda,
    private val changedFlags: Int,
) : Lambda<Unit>(2), (ComposerScope, Int) -> Unit {
    override fun invoke(composer: ComposerScope, changed: Int) {
        androidx.compose.animation.d.a(
            targetState,
            contentKeyFn,
            modifier,
            animationSpec,
            alignment,
            transitionFilter,
            keyProvider,
            composer,
            ChangedFlags.update(changedFlags or 1),
        )
    }
}
