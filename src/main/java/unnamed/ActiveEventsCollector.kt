/*
 * Each call streams repository events into a sink with a fresh list, so the output flag is true
 * while any started event has not yet ended.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ActiveEventsCollector(
    private val repository: ComposeState,
    private val outputState: MutableState<Boolean>
) {
    suspend fun collect() {
        val collectedEvents = ArrayList<ActiveEvent>()
        repository.events().collect(ActiveEventsSink(outputState, collectedEvents))
    }
}
