/*
 * Ignores the given coroutine scope, wraps handler in a new StateObserver and returns a new
 * ObserverRegistry over source on each call.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

class ResultMapper(
    val source: InputSessionState,
    val handler: ResultHandler,
) : Lambda<ObserverRegistry>(1), Function1<CoroutineScope, ObserverRegistry> {
    override fun invoke(s: CoroutineScope): ObserverRegistry {
        val op = StateObserver(handler)
        return ObserverRegistry(source, op)
    }
}
