/*
 * Takes scroll events from the decayer until the coroutine is no longer active. Each event goes to
 * handleEvent with both thresholds converted to pixels. The finally block clears decayer.job on
 * every exit, including a throw from receive or handleEvent.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.scrollDecayLoop(decayer: ScrollDecayer) {
    try {
        if (!coroutineContext.isActive) {
            return
        }
        var event = decayer.events.receive()
        while (true) {
            decayer.handleEvent(
                decayer.scrollTarget,
                event,
                with(decayer.density) { DecayDefaults.firstThreshold.toPx() },
                with(decayer.density) { DecayDefaults.secondThreshold.toPx() }
            )

            if (coroutineContext.isActive) {
                event = decayer.events.receive()
            } else {
                break
            }
        }
        return
    } finally {
        decayer.job = null
    }
}
