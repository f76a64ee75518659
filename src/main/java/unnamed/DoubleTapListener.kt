/*
 * Forwards each double tap from a GestureDetector to a DoubleTapHandler as x and y coordinates,
 * and reports the event as handled.
 */
package unnamed

import android.view.GestureDetector
import android.view.MotionEvent

/** A simple [GestureDetector.SimpleOnGestureListener] to handle double tap. */
class DoubleTapListener(val listener: DoubleTapHandler) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(
        e: MotionEvent
    ): Boolean {
        listener.onDoubleTap(e.x, e.y)
        return true
    }
}
