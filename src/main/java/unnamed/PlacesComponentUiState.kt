/*
 * Holds the immutable state of a place search: the typed query, its autocomplete predictions, the
 * chosen prediction, the fetched place and a start position. Each field defaults to empty or null.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

data class PlacesComponentUiState(
    val placesResults: List<AutocompletePrediction> = emptyList(),
    val placesSearchInput: String = "",
    val selectedPrediction: AutocompletePrediction? = null,
    val selectedPlaceDetails: Place? = null,
    val currentPositionFrom: LatLng? = null
)
