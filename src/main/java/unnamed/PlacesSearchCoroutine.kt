/*
 * A suspend block, run once per query, that builds a Places autocomplete request, awaits the
 * client's Task and hands the resulting prediction list to the manager.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * One autocomplete query for the typed input, biased to the area between the two corners the
 * manager names (south-west 42.9, -5.5 and north-east 51.2, 9.1). The predictions replace the
 * current ones; a failed query leaves an empty list.
 */
internal class PlacesSearchCoroutine(
    private val manager: PlacesSearchManager,
    private val input: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A location bias only ranks results toward the rectangle, so places outside it can still
        // appear in the predictions.
        val request = FindAutocompletePredictionsRequest.builder()
            .setLocationBias(RectangularBounds.newInstance(LatLng(42.9, -5.5), LatLng(51.2, 9.1)))
            .setQuery(input)
            .build()
        try {
            val response = manager.placesClient.findAutocompletePredictions(request).await()
            manager.updatePredictions(response.autocompletePredictions)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.toString()
            manager.updatePredictions(emptyList())
        }
    }
}
