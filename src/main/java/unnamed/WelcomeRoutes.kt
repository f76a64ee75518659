/*
 * Composes the login route: it gets the WelcomeViewModel from Hilt and wires WelcomeScreen's
 * actions to navigation on the given navigator.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel

/**
 * Route `login?hasNewVersionAvailable=&email=&toast=`: the welcome screen with [WelcomeViewModel],
 * which reads the route's arguments (the obsolete-version flag and the toast).
 */
@Composable
fun LoginContent(backstack: AppNavigator) {
    // hiltViewModel scopes the model to the current back stack entry, so it survives
    // recomposition.
    val model: WelcomeViewModel = hiltViewModel()
    WelcomeScreen(
        onForgottenPasswordRequested = { backstack.navigate("forgottenpassword?email=") },
        onCreateAccountRequested = { backstack.navigateToCreateAccount() },
        showVersionDialog = model.hasNewVersionAvailable,
        onAuthenticationRequested = { backstack.navigate("authentication") },
        model = model,
    )
}
