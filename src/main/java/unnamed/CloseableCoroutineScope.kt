package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A [CoroutineScope] that can be used with [use].
 */
class CloseableCoroutineScope(coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {

    override val coroutineContext: CoroutineContext = coroutineContext
    override fun close() {
        // Closing cancels this scope's context with no cause given.
        coroutineContext.cancel(null)
    }
}
