/*
 * Suspending callback that hands its fixed action to the repository's process call, whatever scope
 * invokes it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DelegatedSuspendAction(
    private val favoritesRepository: FavoritesRepository,
    private val action: EmailAction
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        favoritesRepository.process(action)
    }
}
