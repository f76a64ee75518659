/*
 * Keeps the favorite-restaurant text of the edit-profile UI state in step with the selected
 * restaurant. RestaurantNameFlow maps the restaurant manager's selected-restaurant state flow to
 * nameWithFullAddress strings. NameStateUpdater copies each string, or an empty string when it is
 * null, into uiState.
 */
package unnamed

import com.lanlevio.myflunch.model.restaurant.query.RestaurantInfos
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class PersonalInfoCollector(private val viewModel: EditPersonalInfoViewModel) {

    suspend operator fun invoke() {
        val safeFlow = RestaurantNameFlow(viewModel.restaurantManager.selectedRestaurantState)
        // collectLatest cancels an update still running when a newer name arrives. Because a state
        // flow never completes, this call suspends until its coroutine is cancelled.
        safeFlow.collectLatest(NameStateUpdater(viewModel)::invoke)
    }

    private class RestaurantNameFlow(private val flow: MutableStateFlow<RestaurantInfos?>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(NameCollector(collector))
        }

        private class NameCollector(private val collector: FlowCollector<String?>) : FlowCollector<RestaurantInfos?> {
            override suspend fun emit(value: RestaurantInfos?) {
                // A null restaurant gives a null name, which is passed on rather than dropped.
                val nameWithAddress = value?.nameWithFullAddress()
                collector.emit(nameWithAddress)
            }
        }
    }

    private class NameStateUpdater(private val viewModel: EditPersonalInfoViewModel) {
        suspend operator fun invoke(restaurantName: String?) {
            val safeName = restaurantName ?: ""
            // update applies the copy atomically and retries if uiState changes concurrently.
            viewModel.uiState.update { currentState ->
                currentState.copy(favoriteRestaurantNameWithAddress = safeName)
            }
        }
    }
}
