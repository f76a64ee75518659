/*
 * Scrolls a drag track in repeated animated steps until a target index is visible, then settles on
 * it. On each pass searchIndex measures the remaining distance, picks a bounded step and hands it
 * to DragStepAction, sharing state through Ref holders. A GestureCancelledException that carries
 * the remaining distance and the animation state moves control to one final animation followed by
 * snapTo. isBeyond and containsIndex test the visible window against the index.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max

/**
 * Step lengths in density-independent units; searchIndex converts them to pixels with density.toPx
 * before use.
 */
internal const val maxStep = 2500f
internal const val midStep = 1500f
internal const val minStep = 50f

suspend fun DragTrackScope.searchIndex(
    startIndex: Int,
    scrollOffset: Int,
    density: Density
) {
    if (!(startIndex >= 0.0f)) {
        preconditionFailed("Index should be non-negative")
    }

    try {
        val maxDistance = density.toPx(maxStep)
        val midDistance = density.toPx(midStep)
        val minDistance = density.toPx(minStep)
        val searching = Ref.BooleanRef()
        searching.element = true
        val animation = Ref.ObjectRef<FloatAnimationState>()
        // These are held in Ref objects so the step action can read and replace the animation, the
        // searching flag and the step count between passes.
        animation.element = newAnimationState(0.0f)

        // Already in range: skip the search and settle on the target directly.
        if (containsIndex(startIndex)) {
            // Throwing sends control to the catch block as the settle path, with the remaining
            // distance as its target.
            throw GestureCancelledException(distanceTo(startIndex).toFloat(), animation.element)
        }

        // The direction is fixed once, from the first visible index, and every later pass keeps
        // it.
        val forward = startIndex > listState.firstIndex()
        val steps = Ref.IntRef()
        steps.element = 1

        // The loop stops when the shared flag is cleared or the track is empty. An empty track
        // ends without the final snap, because snapTo runs only in the catch block.
        while (searching.element && itemCount() > 0) {
            val distance = distanceTo(startIndex)
            val target: Float
            // Near the target the step is the exact distance, raised to at least minDistance and
            // signed by direction. For example, 30 px left with a minDistance of 50 px gives 50
            // going forward and -50 going backward. Farther away, each step is capped at plus or
            // minus maxDistance.
            if (abs(distance) < maxDistance) {
                var speed = max(abs(distance.toFloat()), minDistance)
                if (!forward) {
                    speed = -speed
                }
                target = speed
            } else if (forward) {
                target = maxDistance
            } else {
                target = -maxDistance
            }

            animation.element = animation.element.copyState(0.0f)
            val lastValue = Ref.FloatRef()
            val current = animation.element

            val action = DragStepAction(
                this,
                startIndex,
                target,
                lastValue,
                searching,
                forward,
                midDistance,
                steps,
                scrollOffset,
                animation
            )

            // Keep the running velocity when a previous step is still moving.
            current.animateToTarget(
                target,
                sequentialAnimation = current.velocity() != 0.0f,
                block = action
            )

            steps.element += 1
        }
    } catch (cancelled: GestureCancelledException) {
        // The final pass animates over the distance recorded in the exception, and then snapTo
        // lands exactly on startIndex.
        val finalAnimation = cancelled.animationState.copyState(0.0f)
        val distance = cancelled.distance
        val lastValue = Ref.FloatRef()

        val action = FinalStepAction(distance, lastValue, this)

        finalAnimation.animateToTarget(
            distance,
            sequentialAnimation = finalAnimation.velocity() != 0.0f,
            block = action
        )

        snapTo(startIndex)
    }
}

/**
 * Forward counts as beyond when the first visible item is later than startIndex, or is that item
 * with a positive offset. For example, first 5, target 5 and offset 12 is beyond. Backward mirrors
 * this with an earlier index or a negative offset.
 */
fun isBeyond(forward: Boolean, track: DragTrack, startIndex: Int): Boolean {
    return if (forward) {
        track.firstVisibleIndex() > startIndex ||
            (track.firstVisibleIndex() == startIndex && track.firstVisibleOffset() > 0)
    } else {
        track.firstVisibleIndex() < startIndex ||
            (track.firstVisibleIndex() == startIndex && track.firstVisibleOffset() < 0)
    }
}

/**
 * Inclusive test of whether startIndex lies between the first and last visible indices.
 */
fun DragTrack.containsIndex(startIndex: Int): Boolean {
    val currentIndex = firstVisibleIndex()

    return startIndex <= lastVisibleIndex() && currentIndex <= startIndex
}
