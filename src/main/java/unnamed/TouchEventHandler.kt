package unnamed

import android.view.MotionEvent

/**
 * Forwards touch events to the owner's [TouchHost.onTouchEvent] handler.
 */
class TouchEventHandler<in Owner : TouchHost>(private val owner: Owner) : Function1<MotionEvent, Unit> {

    /**
     * Lets the owner be passed wherever a MotionEvent callback is expected.
     */
    override fun invoke(motionEvent: MotionEvent) {
        owner.onTouchEvent(motionEvent)
    }
}
