/*
 * Passes upstream values through, dropping any value equal to the one emitted just before it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctFlow<T>(private val upstream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        var lastEmitted: Any? = UNSET
        upstream.collect { value ->
            if (lastEmitted === UNSET || lastEmitted != value) {
                lastEmitted = value
                collector.emit(value)
            }
        }
    }

    /**
     * Sentinel, so that a first value of null is still emitted.
     */
    private object UNSET
}
