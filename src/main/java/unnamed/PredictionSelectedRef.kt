/*
 * A function reference object that forwards an autocomplete prediction to selectPrediction on its
 * receiver. The receiver must be a PlacesSearchManager, or the cast throws.
 */
package unnamed

import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlin.jvm.internal.FunctionReferenceImpl

class PredictionSelectedRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (AutocompletePrediction) -> Any? {
    override fun invoke(prediction: AutocompletePrediction) {
        (receiver as PlacesSearchManager).selectPrediction(prediction)
    }
}
