/*
 * A cold flow that emits each element of values in iteration order, iterating afresh for every
 * collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IterableFlow<out T : Any>(val values: Iterable<T>): Flow<T>
{
	override suspend fun collect(collector: FlowCollector<T>)
	{
		for (value in values) {
			collector.emit(value)
		}
	}
}
