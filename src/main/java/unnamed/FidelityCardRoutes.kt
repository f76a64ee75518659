/*
 * Two destinations. The card route builds its view model with Hilt and passes back navigation. The
 * deep link route has no UI and only rewrites the back stack.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import com.lanlevio.myflunch.ui.home.fidelitycard.viewmodel.FidelityCardViewModel

/**
 * Route `fidelitycard` (also opened from the home top bar): the card with [FidelityCardViewModel].
 */
@Composable
fun FidelityCardContent(backstack: AppNavigator) {
    val viewModel: FidelityCardViewModel = hiltViewModel()
    FidelityCardRoute(
        onBackRequested = { backstack.goBack() },
        viewModel = viewModel,
    )
}

/**
 * Route `fidelitycard_deeplink`: home, then the card on top of it.
 */
@Composable
fun FidelityCardDeeplinkContent(backstack: AppNavigator) {
    // Keyed on Unit, the effect runs once when it enters composition. Home is opened first so the
    // card sits above it and back returns home.
    LaunchedEffect(Unit) {
        backstack.navigateToHome()
        backstack.navigate("fidelitycard")
    }
}
