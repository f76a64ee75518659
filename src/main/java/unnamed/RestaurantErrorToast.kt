/*
 * Composable wrapper that shows OnboardingContent with the view model's loading tracker and the
 * current error-toast UI state; reading uiState.value during composition makes the toast recompose
 * when that state changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.lanlevio.myflunch.model.restaurant.RestaurantsCombinedUiState
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel

class RestaurantErrorToast(
    private val viewModel: RestaurantsViewModel,
    private val uiState: State<RestaurantsCombinedUiState>,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        OnboardingContent(Modifier,
            viewModel.loadingTracker,
            uiState.value.errorToastComponentUiState)
    }
}
