/*
 * Runs once per animation frame, sharing an offset, a stop flag, a counter and a result with its
 * caller through Ref holders. While SeekController finds the index outside the track, it caps the
 * animated value at threshold, adds the change since the last frame to offsetRef, stops the
 * animation past limit, and may advance the track by step. Every frame then ends in one of three
 * ways: it snaps to index and stops if the track is beyond it, throws GestureCancelledException
 * once the track contains it, or returns normally.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DragStepAction(
    val track: DragTrack,
    val index: Int,
    val threshold: Float,
    val offsetRef: Ref.FloatRef,
    val stoppedRef: Ref.BooleanRef,
    val reversed: Boolean,
    val limit: Float,
    val countRef: Ref.IntRef,
    val step: Int,
    val resultRef: Ref.ObjectRef<DragCallback>
) : (AnimationScope) -> Unit {

    override fun invoke(scope: AnimationScope) {
        if (!SeekController.containsIndex(track, index)) {
            // Current value, capped at the threshold in the direction of its sign
            val target = if (threshold > 0f) {
                val current = scope.valueState.value.toFloat()
                if (current > threshold) threshold else current
            } else {
                val current = scope.valueState.value.toFloat()
                if (current < threshold) threshold else current
            }

            // Example: threshold 50 and a value of 70 give target 50; with offsetRef at 30 the
            // delta is 20.
            val delta = target - offsetRef.element
            val clampedDelta = track.clamp(delta)

            if (!SeekController.containsIndex(track, index)) {
                val beyond = SeekController.isBeyond(reversed, track, index)
                if (!beyond) {
                    // If track.clamp alters the delta, the animation stops with stoppedRef cleared
                    // and offsetRef left unchanged.
                    if (delta != clampedDelta) {
                        scope.stop()
                        stoppedRef.element = false
                        return
                    }

                    offsetRef.element = (offsetRef.element + delta)

                    if (reversed) {
                        if (scope.valueState.value.toFloat() > limit) {
                            scope.stop()
                        }
                    } else {
                        if (scope.valueState.value.toFloat() < -limit) {
                            scope.stop()
                        }
                    }

                    // Once countRef reaches 2, the track jumps by step, toward minIndex when
                    // reversed and toward maxIndex otherwise, but only while more than step
                    // indices lie beyond index on that side.
                    if (reversed) {
                        if (countRef.element >= 2 && index - track.minIndex() > step) {
                            track.moveTo(index - step)
                        }
                    } else {
                        if (countRef.element >= 2 && track.maxIndex() - index > step) {
                            track.moveTo(step + index)
                        }
                    }
                }
            }
        }

        // This check runs on every frame, even when the block above was skipped.
        if (SeekController.isBeyond(reversed, track, index)) {
            track.moveTo(index)
            stoppedRef.element = false
            scope.stop()
            return
        } else if (SeekController.containsIndex(track, index)) {
            val position = track.positionOf(index)
            throw GestureCancelledException(position, resultRef.element)
        }
    }
}
