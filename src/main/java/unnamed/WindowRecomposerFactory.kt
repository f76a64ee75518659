/*
 * Builds a Recomposer for a window root view on the UI dispatcher of the calling thread. Any frame
 * clock already in the context is wrapped in one that starts paused. A default motion duration
 * scale is added when the context lacks one. The recomposer is then tied to the view's attach
 * state and lifecycle through a listener and an observer.
 */
package unnamed

import android.os.Looper
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

/** Creates a [Recomposer] for a root view that follows the view's lifecycle. */
object WindowRecomposerFactory : RecomposerFactory {
    override fun createRecomposer(windowRootView: View): Recomposer {
        val context: CoroutineContext = EmptyCoroutineContext
        context[ContinuationInterceptor]
        // The main thread uses the shared main dispatcher; any other thread must have its own
        // dispatcher registered or creation fails.
        val dispatcherContext: CoroutineContext =
            if (Looper.myLooper() == Looper.getMainLooper()) {
                UiDispatchers.main.value
            } else {
                UiDispatchers.currentThread.get()
                    ?: throw IllegalStateException("no AndroidUiDispatcher for this thread")
            }
        val windowCoroutineContext = dispatcherContext + context

        // Wrap an existing frame clock so that it starts out paused
        val frameClock = windowCoroutineContext[MonotonicFrameClock.Key]
        val pausableClock: PausableMonotonicFrameClock?
        if (frameClock != null) {
            // Closing the latch under its lock starts the wrapped clock paused.
            pausableClock = PausableMonotonicFrameClock(frameClock)
            val latch = pausableClock.latch
            synchronized(latch.lock) {
                latch.isOpen = false
            }
        } else {
            pausableClock = null
        }

        // The ref is filled only when a default scale is created here; if the context already
        // supplied one, the observer receives an empty ref.
        val durationScaleRef = Ref.ObjectRef<MotionDurationScaleImpl>()
        var durationScale = windowCoroutineContext[MotionDurationScale.Key]
        if (durationScale == null) {
            val defaultScale = MotionDurationScaleImpl()
            durationScale = defaultScale
            durationScaleRef.element = defaultScale
        }

        // Without a pausable clock, this adds the empty context, which contributes nothing.
        val recomposerContext = windowCoroutineContext + (pausableClock ?: context) + durationScale
        val recomposer = Recomposer(recomposerContext)
        synchronized(recomposer.stateLock) {
            // The recomposer itself also starts with its frame clock marked paused, matching the
            // closed latch.
            recomposer.frameClockPaused = true
        }
        val recomposerCoroutineScope = CoroutineScope(recomposerContext)
        val lifecycle = windowRootView.findViewTreeLifecycleOwner()?.lifecycle
        if (lifecycle == null) {
            // A root view with no lifecycle owner cannot be used, so creation stops before any
            // listener is attached.
            throwIllegalStateException("ViewTreeLifecycleOwner not found from $windowRootView")
        }
        windowRootView.addOnAttachStateChangeListener(RecomposerAttachListener(windowRootView, recomposer))
        lifecycle.addObserver(
            RecomposerLifecycleObserver(
                recomposerCoroutineScope,
                pausableClock,
                recomposer,
                durationScaleRef,
                windowRootView
            )
        )
        return recomposer
    }
}
