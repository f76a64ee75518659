/*
 * Manages Places autocomplete state in one MutableStateFlow, exposed read-only as both state and
 * searchState. At construction it initializes the Places SDK with the maps key from resources and
 * launches two observer coroutines in the given scope. search records input and starts a fresh,
 * cancellable search coroutine. selectPrediction stores the chosen prediction, reruns search with
 * its text, and fetches that place's location, with the success and failure callbacks taking the
 * result.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import dev.Flunch1.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PlacesSearchManager(
        application: Hilt_MyFlunchApplication,
        val scope: CoroutineScope,
        onInputChanged: Function1<*, *>,
    onPlaceSelected: Function1<*, *>) {
    var searchJob: Job? = null
    /**
     * The first callback takes the typed input, the second the chosen place's position.
     */
    val onInputChanged = onInputChanged as (String) -> Unit
    val onPlaceSelected = onPlaceSelected as (LatLng) -> Unit
    val TAG: String = PlacesSearchManager::class.java.simpleName
    val stateFlow: MutableStateFlow<PlacesComponentUiState>
    val state: StateFlow<PlacesComponentUiState>
    val searchState: StateFlow<PlacesComponentUiState>
    val placesClient: PlacesClient

    init {
        LatLng(51.2, 9.1)
        LatLng(42.9, -5.5)
        stateFlow = MutableStateFlow(PlacesComponentUiState())
        state = stateFlow.asStateFlow()
        searchState = stateFlow.asStateFlow()
        Places.initializeWithNewPlacesApiEnabled(application, application.getString(R.string.maps_api_key))
        placesClient = Places.createClient(application)
        // The observers start as soon as the object is built, so the scope must already be active.
        scope.launch(
            block = LocationObserverCoroutine(this, null))
        scope.launch(
            block = StateObserverCoroutine(this, null))
    }

    fun updateLocation(location: LatLng?) {
        stateFlow.update { it.copy(currentPositionFrom = location) }
    }

    fun updatePredictions(predictions: List<AutocompletePrediction>) {
        stateFlow.update { it.copy(placesResults = predictions) }
    }

    fun search(newPlacesSearchInput: String) {
        // Empty input resets the results to an empty list, stores the empty input, and nulls the
        // remaining three positional fields; no search is launched.
        if (newPlacesSearchInput.length == 0) {
            stateFlow.update { it.copy(emptyList(), newPlacesSearchInput, null, null, null) }
            return
        }
        stateFlow.update { it.copy(placesSearchInput = newPlacesSearchInput) }
        // New text discards any position resolved for an earlier selection.
        updateLocation(null)
        val selectedPrediction = stateFlow.value.selectedPrediction
        // A search runs unless the text matches the selected prediction's full text. This lets
        // selectPrediction call search without starting a new autocomplete query.
        if (selectedPrediction == null || selectedPrediction.getFullText(null).toString() != newPlacesSearchInput) {
            // The previous search job is cancelled, so only the newest input's results can arrive.
            searchJob?.cancel(null)
            searchJob = scope.launch(
                block = PlacesSearchCoroutine(this, newPlacesSearchInput, null)
            )
        }
    }

    fun selectPrediction(prediction: AutocompletePrediction?) {
        // The selection is stored before search runs, so the text check there sees it and skips
        // the query.
        stateFlow.update { it.copy(selectedPrediction = prediction) }
        if (prediction != null) {
            search(prediction.getFullText(null).toString())
            // Only the location field is requested for the chosen place.
            val request = FetchPlaceRequest.builder(prediction.placeId, listOf(
                Place.Field.LOCATION
            )).build()
            placesClient.fetchPlace(request).addOnSuccessListener(
                PlaceDetailsCallback(this, 1)::invoke
            ).addOnFailureListener(ErrorStateOnFailureListener(this))
        }
        // Predictions are cleared whether or not a prediction was given.
        updatePredictions(emptyList())
    }
}
