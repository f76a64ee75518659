/*
 * Connects the onboarding screen to navigation; the screen decides between login and home, and
 * these lambdas turn that decision into AppNavigator calls.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.onboarding.viewmodel.OnboardingViewModel

/**
 * Route `onboarding?isUserConnected=`: the onboarding pages with [OnboardingViewModel], which reads
 * the route's flag. The last page leads home for a connected user and to login otherwise.
 */
@Composable
fun OnboardingContent(backstack: AppNavigator) {
    // The model is scoped to this back stack entry, so its SavedStateHandle holds this route's
    // isUserConnected argument.
    val model: OnboardingViewModel = hiltViewModel()
    OnboardingScreen(
        onLoginRequested = { backstack.navigateToLogin(toast = -1) },
        onHomeRequested = { backstack.navigateToHome() },
        model = model,
    )
}
