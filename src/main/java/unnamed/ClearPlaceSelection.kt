/*
 * Runs three view model calls in order, and the last one closes the restaurant choice.
 */
package unnamed

import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel

/**
 * Leaves the restaurant choice without saving: the place search and the chosen restaurant are
 * cleared.
 */
class ClearPlaceSelection(private val viewModel: EditPersonalInfoViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.placeSearchManager.selectPrediction(null)
        // The reference is set to an empty string, not null.
        viewModel.onRestaurantReferenceChanged("")
        viewModel.updateIsEditFavoriteRestaurantRequested(false)
    }
}
