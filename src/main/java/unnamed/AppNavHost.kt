/*
 * Builds the main navigation: one AppNavigator per controller, routes registered by
 * NavGraphRegistrar into a NavHost, and a Scaffold whose padding keeps screens clear of the bar.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import com.lanlevio.myflunch.model.bottomnavigation.BottomNavItem

// The main screen: the route table of NavGraphRegistrar, starting at "load", above the bottom bar
// that the tab screens show.
@Composable
fun AppNavHost(navController: NavHostController) {
    // remember keyed on navController keeps one AppNavigator across recompositions and builds a
    // new one only when the controller changes.
    val navigator = remember(navController) { AppNavigator(navController) }
    // The query part is dropped before comparing, so a current route home?x=1 still matches a tab
    // whose route is home.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route?.substringBefore("?")
    val tabs = listOf(BottomNavItem.Home, BottomNavItem.Fidelity, BottomNavItem.Restaurants, BottomNavItem.Profile)
    // Before any back-stack entry exists, route is null and no bar is shown.
    Scaffold(bottomBar = { if (tabs.any { it.route.substringBefore("?") == route }) BottomNavBar(navController) }) { padding ->
        NavHost(navController, startDestination = "load", modifier = Modifier.padding(padding)) {
            NavGraphRegistrar(1, navigator, navController).invoke(this)
        }
    }
}
