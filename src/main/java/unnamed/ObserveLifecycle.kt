package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Registers a screen's observer (its view model, a location provider...) on the lifecycle of the
 * composition's owner while the screen is shown, so it gets onStart/onResume/onStop.
 */
@Composable
fun ObserveLifecycle(observer: LifecycleObserver, lifecycle: Lifecycle) {
    // Keyed on both arguments, so a new observer or lifecycle removes the old registration before
    // the new one is added.
    DisposableEffect(observer, lifecycle) {
        // An observer added after the lifecycle has started still receives the events up to its
        // current state.
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}
