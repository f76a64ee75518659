/*
 * Collecting hands the given collector straight to the wrapped mapping flow's collectTo.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FlowCollectLambda(
    private val flow: MappingFlow<Any, Any>
) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collectTo(collector)
    }
}
