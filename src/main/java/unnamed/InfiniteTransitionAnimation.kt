/*
 * Presents an AnimatedStateHolder to Compose animation tooling as an infinite-transition animation
 * whose state set is fixed when the object is created. HAS_INFINITE_TRANSITION checks the enum
 * constants by name, so callers can test for support before building one.
 */
package unnamed

import androidx.compose.animation.tooling.ComposeAnimation
import androidx.compose.animation.tooling.ComposeAnimationType

/**
 * [ComposeAnimation] of type [ComposeAnimationType.INFINITE_TRANSITION].
 */
class InfiniteTransitionAnimation(private val animation: AnimatedStateHolder) : ComposeAnimation {

    override val type: ComposeAnimationType = ComposeAnimationType.INFINITE_TRANSITION

    override val animationObject: Any = animation

    override val states: Set<Any>
        get() = transitionStates

    /**
     * Built once from Sets.of(0); states returns this same set on every read.
     */
    private val transitionStates: Set<Any> = Sets.of(0)

    companion object {
        // Whether the tooling library in use declares the INFINITE_TRANSITION type
        val HAS_INFINITE_TRANSITION =
            ComposeAnimationType.values().any { it.name == "INFINITE_TRANSITION" }
    }
}
