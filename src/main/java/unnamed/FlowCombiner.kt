/*
 * Merges the given flows into one flow of CreateAccountCombinedUiState through
 * FlowCombine.combine. Each emission casts value slots 0 to 3 to the account, geolocation, places
 * and error-toast states in that order. The flows must therefore hold at least four entries in
 * this order, or the indexing or casts fail.
 */
package unnamed

import com.lanlevio.myflunch.model.createaccount.CreateAccountCombinedUiState
import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState

class FlowCombiner(val flows: Array<DataFlow<*>>) : DataFlow<CreateAccountCombinedUiState> {
    /**
     * Hands combine a fresh array of nulls with one slot per source flow for it to fill.
     */
    class ArrayFactory(private val flows: Array<DataFlow<*>>) : () -> Array<Any?> {
        override fun invoke(): Array<Any?> {
            return arrayOfNulls<Any?>(flows.size)
        }
    }
    override suspend fun collect(collector: FlowCollector<CreateAccountCombinedUiState>) {
        FlowCombine.combine(collector, ArrayFactory(flows), { values ->
            val state = values[0] as CreateAccountUiState
            val geolocationState = values[1] as GeolocationComponentUiState
            val placesState = values[2] as PlacesComponentUiState
            val errorToastState = values[3] as ErrorToastComponentUiState
            emit(
                CreateAccountCombinedUiState(
                    state = state,
                    geolocationState = geolocationState,
                    placesState = placesState,
                    errorToastState = errorToastState,
                )
            )
        }, flows)
    }
}
