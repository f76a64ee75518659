/*
 * Handles a selected map position for the EditPersonalInfoViewModel held as this function
 * reference's receiver. A null position empties the restaurant list; otherwise the view model's
 * place search manager is given a new location. Every path then ends with
 * onRestaurantReferenceChanged.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.lanlevio.myflunch.model.edituser.EditPersonalInfoCombinedUiState
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class PlaceSelectionHandler(
    arity: Int, receiver: Any, rcvKClass: Class<*>?, name: String?,
    desc: String, flags: Int,
) : FunctionReferenceImpl(arity, receiver, rcvKClass, name, desc, flags),
    Function1<LatLng?, Any?> {
    override fun invoke(selectedPosition: LatLng?) {
        // The receiver must be an EditPersonalInfoViewModel, or this cast throws
        // ClassCastException.
        val viewModel = receiver as EditPersonalInfoViewModel
        if (selectedPosition == null) {
            viewModel.setRestaurants(emptyList())
        } else {
            // Assumes the current UI state is the combined state; any other state type makes the
            // cast fail.
            val locationModel =
                viewModel.uiStateFlow.value as EditPersonalInfoCombinedUiState
            val location = locationModel.placesComponentUiState.currentPositionFrom
            // With no stored currentPositionFrom, the selected coordinates are passed on directly;
            // when one is stored, the stored coordinates are used instead and the update runs in a
            // launched coroutine.
            if (location == null) {
                val position = LatLng(selectedPosition.latitude, selectedPosition.longitude)
                viewModel.placeSearchManager.updateLocation(position)
            } else {
                // The coordinates are read out before launching, so the coroutine uses the values
                // present at selection time.
                val latitude = location.latitude
                val longitude = location.longitude
                // An older pending search job is cancelled before the new one starts, so quick
                // successive selections do not leave stale updates running side by side.
                viewModel.searchJob?.cancel()
                viewModel.searchJob = viewModel.viewModelScope.launch {
                    viewModel.placeSearchManager.updateLocation(
                        LatLng(latitude, longitude)
                    )

                }
            }
        }
        viewModel.onRestaurantReferenceChanged("")
    }
}
