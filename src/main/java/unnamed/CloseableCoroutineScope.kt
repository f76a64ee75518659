package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineScope] that can be used with [use].
 */
class CloseableCoroutineScope(coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {

    override val coroutineContext: CoroutineContext = coroutineContext
    override fun close() {
        // Closing cancels this scope's context with no cause given.
        cancelScope(coroutineContext, null)
    }
}
