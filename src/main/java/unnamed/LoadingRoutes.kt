/*
 * Loading route that maps each LoadingScreen outcome to one AppNavigator call and adds no logic of
 * its own.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel

/**
 * Route `load`, the start route: the loading screen with [LoadingViewModel], leading to the route
 * that the start-up checks pick.
 */
@Composable
fun LoadContent(backstack: AppNavigator) {
    val vm: LoadingViewModel = hiltViewModel()
    // newVersionAvailable == true turns a null flag into false; onboarding passes isUserConnected
    // as a query argument, as in onboarding?isUserConnected=true.
    LoadingScreen(
        onOnboardingRequested = { isUserConnected -> backstack.navigate("onboarding?isUserConnected=$isUserConnected") },
        onLoginRequested = { newVersionAvailable -> backstack.navigateToLogin(hasNewVersionAvailable = newVersionAvailable == true, toast = -1) },
        onHomeRequested = { backstack.navigateToHome() },
        onDeeplinkExecutionRequested = { route -> backstack.navigate(route.toString()) },
        onMaintenanceRequested = { backstack.navigate("maintenance") },
        vm = vm,
    )
}
