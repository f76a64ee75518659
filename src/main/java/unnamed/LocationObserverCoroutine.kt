/*
 * Coroutine body that maps the manager's state to currentPositionFrom and hands each change to
 * onPlaceSelected, suspending in collect while the flow emits.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Runs while the manager's scope is open: each new position of the chosen place goes to the
 * manager's onPlaceSelected. A cleared position (null) is not passed on.
 */
internal class LocationObserverCoroutine(
    private val manager: PlacesSearchManager,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged runs before filterNotNull, so positions A, A, null, A select A
        // twice.
        manager.stateFlow
            .map { it.currentPositionFrom }
            .distinctUntilChanged()
            .filterNotNull()
            .collect { manager.onPlaceSelected(it) }
    }
}
