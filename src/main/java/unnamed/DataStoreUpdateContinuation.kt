package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Reads the current state and applies transform on the given context. The result is written back
 * only if it differs from the stored value.
 */
internal suspend fun <T> dataStoreUpdate(
    dataStore: PersistentStore<T>,
    context: CoroutineContext,
    transform: suspend (t: T) -> T
): T {
    val state = dataStore.readState(reportErrors = true)
    // The check after the transform compares the stored hash with the value's current hash. This
    // catches a transform that mutated the value in place.
    return withContext(context) {
        dataStoreTransform(transform, state)
    }.also { value ->
        check(state.value.hashCode() == state.state) {
            "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
        }
        // Only write back when the transformed value is not equal to the current one.
        if (state.value != value) {
            dataStore.writeData(value, reportErrors = true)
        }
    }
}
