package unnamed

import androidx.navigation.NavHostController
import com.lanlevio.brookies.util.Utils
import com.lanlevio.myflunch.model.bottomnavigation.BottomNavItem
import java.net.URLEncoder

class AppNavigator(
    private val navController: NavHostController,
) {
    fun navigateToCreateAccount(email: String = "") {
        navController.navigate("createaccount?email=$email") // navigate to "Create account" page
    }

    fun navigateToLogin(
        hasNewVersionAvailable: Boolean = false,
        email: String = "",
        toast: Int? = null,
    ) {
        // A null toast is sent as -1, the toast argument's "no toast".
        val uri = "login?hasNewVersionAvailable=$hasNewVersionAvailable&email=$email&toast=${toast ?: -1}"
        navController.navigate(uri, navOptions = LoginNavOptions(uri))
    }

    fun navigate(route: String) {
        // Only profile_deeplink is dropped while offline. Every other route always navigates.
        if (!Utils.hasInternet(navController.context) && route == "profile_deeplink") return
        navController.navigate(route)
    }

    fun navigateToCoupon(id: Long, doubleBack: Boolean) {
        navController.navigate("couponqr?id=$id&doubleback=$doubleBack")
    }

    fun navigateToFidelity(fidelityTab: String) {
        navController.navigate("fidelity?fidelitytab=$fidelityTab")
    }

    fun navigateToHome() {
        // Home becomes the only entry, so the pages that led to it (load, login) are left behind.
        navController.navigate("home") { popUpTo(navController.graph.id) { inclusive = true } }
    }

    fun navigateToBottomTab(selectedTab: BottomNavItem) {
        // Pops the back stack up to the home route, which stays below the tab, so back goes home.
        // launchSingleTop stops a duplicate top entry. The tab's route without its query placeholders.
        navController.navigate(
            route = selectedTab.route.substringBefore("?"),
            builder = {
                popUpTo(BottomNavItem.Home.route) {
                    this.inclusive = false
                }
                launchSingleTop = true
            }
        )
    }

    fun navigateToPersonalInfo(toastLabel: String) {
        navController.navigate("personalinfo?toast=$toastLabel")
    }

    fun navigateToRestaurant(restaurantId: String, restaurantRef: String) {
        navController.navigate("restaurantcard?restaurantid=$restaurantId&restaurantref=$restaurantRef")
    }

    fun navigateToWebView(url: String, shouldHideTabBar: Boolean) {
        navController.navigate(
            if (shouldHideTabBar) "webview?url=" + URLEncoder.encode(
                url,
                "UTF-8"
            ) else "webviewwithoutanimation?url=" + URLEncoder.encode(url, "UTF-8")
        )
    }

    fun navigateToLoginWithoutUpdate() {
        navController.navigate(
            route = "login?hasNewVersionAvailable=false&email=",
            navOptions = LoginWithoutUpdateOptions(0)
        )
    }

    fun goBack() {
        navController.popBackStack()
    }
}
