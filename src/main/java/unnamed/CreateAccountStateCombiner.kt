/*
 * Builds one combined create-account UI state from the current values of four state flows, reading
 * each value once per call without collecting or subscribing.
 */
package unnamed

import com.lanlevio.myflunch.model.createaccount.CreateAccountCombinedUiState
import com.lanlevio.myflunch.model.createaccount.CreateAccountUiState

import java.util.ArrayList
import kotlinx.coroutines.flow.StateFlow

class CreateAccountStateCombiner(
    val activity: Array<StateFlow<*>>
) : () -> CreateAccountCombinedUiState {

    override fun invoke(): CreateAccountCombinedUiState {
        val array = ArrayList<Any?>(4)
        // Only the first four flows are read, so the array needs at least four entries or indexing
        // throws.
        for (i in 0 until 4) {
            array.add(activity[i].value)
        }
        val items = array.toTypedArray()
        // Position sets the type: create-account, geolocation, places, then error toast; a value
        // of another type, or null, makes its cast throw.
        val createAccountState = items[0] as CreateAccountUiState
        val geolocationState = items[1] as GeolocationComponentUiState
        val placesState = items[2] as PlacesComponentUiState
        val errorToast = items[3] as ErrorToastComponentUiState
        return CreateAccountCombinedUiState(
            createAccountUiState = createAccountState,
            geolocationComponentUiState = geolocationState,
            placesComponentUiState = placesState,
            errorToastComponentUiState = errorToast
        )
    }
}
