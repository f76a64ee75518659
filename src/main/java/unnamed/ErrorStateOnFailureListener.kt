/*
 * When a task fails, this clears selectedPlaceDetails in the manager's state flow, and repeats the
 * copy-and-compareAndSet loop until no other update has come in between.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener

internal class ErrorStateOnFailureListener(private val onFailure: PlacesSearchManager): OnFailureListener  {
    override fun onFailure(it: Exception) {
        val stateFlow = onFailure.stateFlow
        do {
            val value = stateFlow.value
            val updated = (value as PlacesComponentUiState).copy(selectedPlaceDetails = null)
        } while (!stateFlow.compareAndSet(value, updated))
    }
}
