/*
 * Runs the suspending transform on one value, then emits the result.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<Any?>.collectTransform(it: Any?, noinline transform: suspend (value: Any?) -> Any?) = emit(transform(it))
