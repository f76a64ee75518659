/*
 * Waits Timings.actionDelayMillis, has the repository handle the action, then records it as the
 * holder's current action.
 */
package unnamed

import kotlinx.coroutines.delay

class SequencedUpdateCoroutine(
    private val source: FavoritesRepository,
    private val target: EmailActions.EmailAction,
    private val holder: EmailActionHolder,
) {
    suspend fun run() {
        delay(Timings.actionDelayMillis)
        source.handle(target)
        holder.currentAction = target
    }
}
