/*
 * A back action that pops once, or twice when the entry's arguments ask for it, then marks the
 * coupons tab in saved state.
 */
package unnamed

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class DoubleBackHandler(
    val host: NavBackStackEntry,
    val navigator: AppNavigator,
    val mainViewModel: NavHostController
) : () -> Unit {
    override fun invoke() {
        val args = host.arguments
        val isDoubleBack = args?.getBoolean("doubleback")

        navigator.goBack()
        // Only an explicit true pops twice; null arguments give null and a missing key gives
        // false, so both pop once and leave saved state untouched.
        if (isDoubleBack == true) {
            navigator.goBack()
            mainViewModel.currentBackStackEntry?.savedStateHandle?.set("fidelitytab", "coupons")
        }
    }
}
