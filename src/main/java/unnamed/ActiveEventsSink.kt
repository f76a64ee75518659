/*
 * Flow collector that keeps the started events not yet ended and, after every event, publishes
 * whether that list is non-empty.
 */
package unnamed

import androidx.compose.runtime.MutableState
import java.util.ArrayList

import kotlinx.coroutines.flow.FlowCollector

class ActiveEventsSink(
    private val outputState: MutableState<Boolean>,
    private val list: ArrayList<ActiveEvent>
) : FlowCollector<ActiveEvent> {
    override suspend fun emit(value: ActiveEvent) {
        val event = value
        if (event is ActiveEventStarted) {
            list.add(event)
        } else if (event is ActiveEventEnded) {
            // Drops the first equal start entry; an end whose start is not in the list changes
            // nothing.
            list.remove(event.started)
        }
        outputState.value = list.isNotEmpty()
    }
}
