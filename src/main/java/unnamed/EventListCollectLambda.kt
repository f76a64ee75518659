/*
 * Collects the repository's event stream and keeps a stack of open requests. Open, activate and
 * email actions push; close, deactivate, finish and abort events remove their matching request.
 * After every event, including unrecognised ones, it launches SuspendingCallCoroutine with the
 * newest remaining request, or null when none is open.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventListCollectLambda (
    private val favoritesRepo: FavoritesRepository,
    private val authViewModel: AuthViewModel
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The list is local, so it starts empty each time invoke runs.
        val pendingRequests = ArrayList<AuthRequest>()
        favoritesRepo.events().collect { event ->
            when (event) {
                is OpenRequest -> pendingRequests.add(event)
                is CloseRequest -> pendingRequests.remove(event.start)
                is ActivateRequest -> pendingRequests.add(event)
                is DeactivateRequest -> pendingRequests.remove(event.start)
                is EmailActionWrapper.EmailAction -> pendingRequests.add(event)
                is EmailActionWrapper.Finish -> pendingRequests.remove(event.action)
                is EmailActionWrapper.Abort -> pendingRequests.remove(event.action)
                else -> {}
            }
            val current = pendingRequests.lastOrNull()
            scope.launch {
                SuspendingCallCoroutine(authViewModel, current)
            }
        }
    }
}
