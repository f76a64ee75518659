/*
 * Binds the maintenance route to its screen, giving the screen a view model and a refresh action
 * that re-enters the loading route.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.maintenance.MaintenanceViewModel

/**
 * Route `maintenance`: the maintenance screen with [MaintenanceViewModel]. Refresh goes back
 * through the loading route, which checks the maintenance again and leaves it once the server says
 * it is over.
 */
@Composable
fun MaintenanceContent(backstack: AppNavigator) {
    // hiltViewModel scopes the model to this route's back stack entry, so the model survives
    // recomposition and is cleared when the route is popped.
    val model: MaintenanceViewModel = hiltViewModel()
    FidelityAndMaintenanceScreens.MaintenanceRoute(
        onRefreshRequested = { backstack.navigate("load") },
        model = model,
    )
}
