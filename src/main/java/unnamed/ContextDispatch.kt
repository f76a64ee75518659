package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Runs block with the next frame's time. A FrameOperationPolicy in the context, if any, wraps that
 * wait.
 */
suspend fun <T> withDispatcher(block: (Long) -> T): T {
    val policy = coroutineContext[FrameOperationPolicy.Key]

    return if (policy == null) {
        // Sans politique dans le contexte, attendre directement la prochaine frame
        frameClock(coroutineContext).withFrame(block)
    } else {
        // Laisser la politique du contexte gérer l'attente de la frame
        policy.onOperation { frameClock(coroutineContext).withFrame(block) }
    }
}
