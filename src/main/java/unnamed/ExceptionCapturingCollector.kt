/*
 * Forwards each value downstream. If the downstream emit throws, the throwable is stored in the
 * shared ref and then rethrown unchanged.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ExceptionCapturingCollector<T>(
    private val downstream: FlowCollector<T>,
    private val failure: Ref.ObjectRef<Throwable?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            downstream.emit(value)
        } catch (t: Throwable) {
            failure.element = t
            throw t
        }
    }
}
