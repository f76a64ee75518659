/*
 * Binds each navigation callback of the authentication screen to the app navigator, with the
 * screen's view model supplied by Hilt.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/**
 * Route `authentication`: the OAuth web view login, then home, the pending deep link, the weak
 * password change or the card creation.
 */
@Composable
fun AuthenticationContent(backstack: AppNavigator, host: NavHostController) {
    AuthenticationScreen(
        onBackRequested = backstack::goBack,
        onCreateAccountRequested = { backstack.navigateToCreateAccount() },
        onForgottenPasswordRequested = { backstack.navigate("forgottenpassword?email=") },
        navigateToHome = backstack::navigateToHome,
        navigateToWeakPassword = { backstack.navigate("weakpassword") },
        // The card creation takes the login page's place, so back from it leaves the login flow.
        onCreateFidelityRequested = { host.navigate("createfidelity") { popUpTo("authentication") { inclusive = true } } },
        onNavigateToLoginRequested = { backstack.navigateToLogin() },
        onDeeplinkExecutionRequested = { route -> backstack.navigateToHome(); backstack.navigate(route) },
        viewModel = hiltViewModel(),
    )
}
