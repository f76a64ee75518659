/*
 * Picks the enter transition for a destination that is being shown. It walks from the destination
 * up its chain of nodes and falls back to a supplied default. A forward navigation uses each
 * node's enterTransition. A pop, or a back gesture in progress, uses popEnterTransition instead.
 */
package unnamed

import androidx.compose.runtime.MutableState

class DestinationResolver(
    @JvmField val navigator: NavigatorState,
    @JvmField val popEnterFallback: (ComposeState) -> EntryTransition,
    @JvmField val enterFallback: (ComposeState) -> EntryTransition,
    @JvmField val backInProgress: MutableState<Boolean>
) : (ComposeState) -> EntryTransition {
    override fun invoke(scope: ComposeState): EntryTransition {
        val destination = (scope.target() as BackStackEntry).destination as NavigatorState.ComposeDestination

        // Either a pop on the navigator or the back flag is enough to switch to the pop-enter
        // branch below.
        if (!navigator.isPopping.value && !backInProgress.value) {
            // the first destination up the chain that defines a transition wins
            for (node in DestinationNode.chainOf(destination)) {
                val transition = (node as? NavigatorState.ComposeDestination)?.enterTransition?.invoke(scope)
                if (transition != null) return transition
            }
            return enterFallback(scope)
        }

        // Nodes that aren't ComposeDestination, and nodes whose transition returns null, are
        // skipped, so the first non-null result up the chain wins.
        for (node in DestinationNode.chainOf(destination)) {
            val transition = (node as? NavigatorState.ComposeDestination)?.popEnterTransition?.invoke(scope)
            if (transition != null) return transition
        }
        return popEnterFallback(scope)
    }
}
