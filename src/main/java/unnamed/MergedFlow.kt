/*
 * Adapts kotlinx combine to a vararg of flows of mixed types, handing collectors an untyped list.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * The latest values of all [flows] as one list, in their order, emitted whenever any of them
 * changes once each has emitted.
 */
class MergedFlow(private vararg val flows: Flow<*>) : Flow<List<Any?>> {
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        // Each collect builds a new combine, so every collector subscribes to all the source flows
        // on its own.
        combine(*flows) { values -> values.toList() }.collect(collector)
    }
}
