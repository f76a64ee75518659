/*
 * Implements StateFlow without storing a value: each read of value calls the getter, and
 * replayCache holds that single value.
 */
package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.awaitCancellation

/**
 * A screen's state combined from several state flows: [value] reads the sources' current values
 * through [valueGetter] without suspending, and collectors receive [flow]'s combined updates.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class CombinedUiStateFlow<T>(
    private val valueGetter: () -> T,
    private val flow: Flow<T>,
) : StateFlow<T> {
    override val value: T
        get() = valueGetter()

    override val replayCache: List<T>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        // distinctUntilChanged drops repeats, as StateFlow collectors expect; once the source
        // completes, awaitCancellation keeps collect suspended, so it never returns, as its
        // Nothing type requires.
        flow.distinctUntilChanged().collect(collector)
        awaitCancellation()
    }
}
