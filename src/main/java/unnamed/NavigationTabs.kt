/*
 * Draws the bottom bar's tab items and hides them while the soft keyboard is visible. A tab is
 * marked selected by comparing routes with their query part stripped. Taps go through AppNavigator
 * rather than the raw controller, and every item shares one alpha state, so changing that state
 * fades the whole bar.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.lanlevio.myflunch.model.bottomnavigation.BottomNavItem
import com.lanlevio.myflunch.model.mainnavigation.MainNavigationUiState

// Whether the keyboard is up: the bottom bar steps aside for it.
object WindowInset {
    /**
     * Reads WindowInsets during composition, so callers recompose when the keyboard opens or
     * closes.
     */
    val current: Boolean
        @Composable get() = WindowInsets.isImeVisible
}

/**
 * The elevation is given in whole dp.
 */
fun Modifier.elevationShadow(elevation: Int): Modifier = shadow(elevation.dp)

// The bottom bar's tabs, while the keyboard is down: the current one selected; a tap opens that
// tab through the app's navigator.
@Composable
fun RowScope.NavigationTabs(
    tabs: List<BottomNavItem>,
    currentRoute: String?,
    navController: NavHostController,
    keyboard: Boolean,
    destination: NavDestination?,
    uiState: MainNavigationUiState,
    alpha: MutableState<Float>,
) {
    // Query parts are dropped before comparing, so a current route "home?x=1" and a tab route
    // "home?x={x}" both reduce to "home" and match.
    val current = currentRoute?.substringBefore("?")
    // A null destination also draws no tabs.
    if (keyboard || destination == null) return
    // A new navigator wraps the controller on each composition, and it is only used inside the
    // click callbacks.
    val navigator = AppNavigator(navController)
    tabs.forEach { tab ->
        NavigationBarItem(
            selected = tab.route.substringBefore("?") == current,
            onClick = { navigator.navigateToBottomTab(tab) },
            icon = { Icon(painterResource(tab.icon), contentDescription = null) },
            label = { Text(stringResource(tab.title)) },
            modifier = Modifier.alpha(alpha.value),
        )
    }
}
