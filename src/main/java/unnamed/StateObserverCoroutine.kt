/*
 * A coroutine body that forwards distinct changes of the places search input to the manager.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Runs while the manager's scope is open: each change of the typed input goes to the manager's
 * onInputChanged, starting with the current (empty) input.
 */
internal class StateObserverCoroutine(
    private val manager: PlacesSearchManager,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Mapping first and then applying distinctUntilChanged keeps changes to other state fields
        // from calling onInputChanged; collection runs until the coroutine is cancelled or the
        // flow ends.
        manager.stateFlow
            .map { it.placesSearchInput }
            .distinctUntilChanged()
            .collect { manager.onInputChanged(it) }
    }
}
