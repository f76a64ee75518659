/*
 * Builds an EditPersonalInfoCombinedUiState from one round of combined flow values and emits it to
 * the collector. CombinedPersonalInfoFlow uses it as the combineTransform step.
 */
package unnamed

import com.lanlevio.myflunch.model.edituser.EditPersonalInfoCombinedUiState
import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState
import kotlinx.coroutines.flow.FlowCollector as Ih0

class CombineFlowsLambda {

    suspend operator fun invoke(
        collector: Ih0<EditPersonalInfoCombinedUiState>,
        values: Array<Any?>,
    ) {
        // The casts fix the flow order: edit state, then geolocation, then places, then error
        // toast. Any other order fails with a cast exception.
        val state = values[0] as EditPersonalInfoUiState
        val geoState = values[1] as GeolocationComponentUiState
        val placesState = values[2] as PlacesComponentUiState
        val toastState = values[3] as ErrorToastComponentUiState

        val combinedState = EditPersonalInfoCombinedUiState(
            editPersonalInfoUiState = state,
            geolocationComponentUiState = geoState,
            placesComponentUiState = placesState,
            errorToastComponentUiState = toastState,
        )
        collector.emit(combinedState)
    }
}
