package unnamed

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Initializes the Google Maps SDK once; later calls return without doing anything.
 *
 * @param context A [Context]. This is required for accessing application-specific resources
 */
internal object MapsSdkInitializer {
    private val initializationState = mutableStateOf(MapsInitState.UNINITIALIZED)
    val initializationStateFlow: State<MapsInitState> = initializationState
    private val mutex = Mutex()

    suspend fun initialize(context: Context) {
        // This fast path skips the lock. The check repeats under the mutex, so only one caller
        // moves the state to INITIALIZING.
        if (initializationState.value != MapsInitState.UNINITIALIZED) {
            return
        }
        mutex.withLock {
            if (initializationState.value != MapsInitState.UNINITIALIZED) {
                return
            }
            initializationState.value = MapsInitState.INITIALIZING
        }

        try {
            // Runs outside the lock. Concurrent callers see INITIALIZING and return at once
            // instead of waiting.
            withContext(Dispatchers.Default) {
                // This may block, so we ensure we're off the main thread.
                unnamed.MapsInitializer.initialize(
                    context.applicationContext)
            }
            initializationState.value = MapsInitState.SUCCESS
        } catch (e: CancellationException) {
            initializationState.value = MapsInitState.UNINITIALIZED
            throw e
        } catch (e: Exception) {
            // FAILURE also fails the UNINITIALIZED checks above, so later calls never retry.
            initializationState.value = MapsInitState.FAILURE
        }
    }

    val version = "gmp_git_androidmapscompose_v6.11.0"
}
