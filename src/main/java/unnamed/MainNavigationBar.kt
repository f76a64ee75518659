/*
 * Bottom navigation bar. It collects the view model's UI state and reads the current route from
 * the nav controller's back-stack entry. It passes both, with four fixed tabs, to NavigationTabs
 * inside a Material 3 NavigationBar. Because the back-stack entry is observed as state, the bar
 * recomposes whenever navigation changes the current destination.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.NavigationBar
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.model.bottomnavigation.BottomNavItem
import com.lanlevio.myflunch.ui.main.viewmodel.MainNavigationViewModel

@Composable
fun BottomNavBar(
    navController: NavHostController,
    model: MainNavigationViewModel = hiltViewModel(
    )
) {
    val uiState by model.uiState.collectAsState()
    val isKeyboardVisible = WindowInset.current

    val tabs = listOf(
        BottomNavItem.Home,
        BottomNavItem.Fidelity,
        BottomNavItem.Restaurants,
        BottomNavItem.Profile
    )
    // The entry is null before any destination is shown, which leaves destination and currentRoute
    // null as well.
    val backStackEntry = navController.currentBackStackEntryAsState().value
    val destination = backStackEntry?.destination
    val currentRoute = destination?.route

    // Remembered so the alpha survives recomposition; it starts fully opaque and is handed to
    // NavigationTabs as mutable state.
    val navAlpha = remember { mutableStateOf(1f) }

    NavigationBar(
        modifier = Modifier.elevationShadow(6),
        containerColor = ColorPalette.navBarContainer
    ) {
        NavigationTabs(
            tabs = tabs,
            currentRoute = currentRoute,
            navController = navController,
            keyboard = isKeyboardVisible,
            destination = destination,
            uiState = uiState,
            alpha = navAlpha
        )
    }
}
