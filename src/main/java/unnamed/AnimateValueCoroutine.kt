/*
 * Runs an animation on this animatable and returns its final state and end reason. It first loads
 * the starting velocity and target, then copies the live state into a separate working
 * AnimationState that AnimationRunner advances frame by frame. AnimationUpdate connects each frame
 * back to this animatable and calls the bound callback, which sets a local flag. The running flag
 * is cleared both on normal completion and on cancellation.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import java.util.concurrent.CancellationException

// Runs [animation] on this animatable and reports whether it finished or was stopped at a bound.
internal suspend fun <T, V : AnimationVector> Animatable<T, V>.animateValue(
    animation: Animation<T, V>,
    initialVelocity: T,
    startTimeNanos: Long,
    updateBlock: (Animatable<T, V>) -> Unit,
): AnimationResult<T, V> {
    // Only the callback given to AnimationUpdate sets this flag. It is read after the run returns
    // to pick the end reason.
    var reachedBound = false
    try {
        // The velocity is set before the working state is built, so the copy on the next lines
        // starts from initialVelocity and not from a previous run's velocity.
        internalState.velocityVector = typeConverter.convertToVector(initialVelocity)
        targetValue = animation.targetValue
        _running = true
        // Working state with a copied velocity and no finish time yet.
        val animationState =
            AnimationState(
                internalState.typeConverter,
                internalState.value,
                AnimationVectorCopy.copyOf(internalState.velocityVector),
                internalState.lastFrameTimeNanos,
                Long.MIN_VALUE,
                internalState.isRunning,
            )
        val scope =
            AnimationUpdate(this, animationState, updateBlock) {
                reachedBound = true
            }
        // Suspends until the animation ends. Each frame updates animationState and goes through
        // scope.
        AnimationRunner.run(animationState, animation, startTimeNanos, scope)
        // A bound hit at any frame gives BoundReached, even though the run then returned normally.
        val endReason =
            if (reachedBound) AnimationEndReason.BoundReached else AnimationEndReason.Finished
        finishRunning()
        return AnimationResult(animationState, endReason)
    } catch (e: CancellationException) {
        // The running flag is cleared before rethrowing, so the cancellation still reaches the
        // caller.
        finishRunning()
        throw e
    }
}
