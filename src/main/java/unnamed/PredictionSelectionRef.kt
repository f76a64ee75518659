package unnamed

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Function object that passes each autocomplete prediction it receives to the search manager's
 * selectPrediction.
 */
class PredictionSelectionRef(
    private val receiver: PlacesSearchManager
) : (AutocompletePrediction) -> Unit {
    override operator fun invoke(prediction: AutocompletePrediction) {
        receiver.selectPrediction(prediction)
    }
}
