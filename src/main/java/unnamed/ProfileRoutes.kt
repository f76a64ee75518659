package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel

// The profile tab's pages shown in the web view. The personal data page is the one the sign-up
// form links to; the terms of use and legal notice pages sit beside it on the same site, and the
// sign-up's terms link (CguTextWithLinks) opens the same terms of use page.
private const val PERSONAL_DATA_URL = "https://www.brand.example/donnees-personnelles/"
internal const val GCU_URL = "https://www.brand.example/conditions-generales-d-utilisation/"
private const val LEGAL_URL = "https://www.brand.example/mentions-legales/"

/** Route `profile`: the profile hub; its rows open their routes, logout leads to login. */
@Composable
fun ProfileContent(backstack: AppNavigator) {
    val model: ProfileViewModel = hiltViewModel()
    ProfileContent(
        model = model,
        loginRequested = { backstack.navigateToLogin() },
        personalInfoRequested = { backstack.navigateToPersonalInfo("") },
        subscriptionRequested = { backstack.navigate("subscription") },
        personalDataRequested = { backstack.navigateToWebView(PERSONAL_DATA_URL, true) },
        gcuRequested = { backstack.navigateToWebView(GCU_URL, true) },
        legalRequested = { backstack.navigateToWebView(LEGAL_URL, true) },
    )
}

/** Route `profile_deeplink`: the profile tab above home. */
@Composable
fun ProfileDeeplinkContent(backstack: AppNavigator) {
    LaunchedEffect(Unit) {
        backstack.navigateToHome()
        backstack.navigate("profile")
    }
}

/**
 * Route `personalinfo?toast=`: the account's details and opt-ins, edit, change password, and the
 * account deletion that ends on login.
 */
@Composable
fun PersonalInfoContent(backstack: AppNavigator) {
    PersonalInfoScreen(
        model = hiltViewModel(),
        model1 = hiltViewModel(),
        onBackRequested = backstack::goBack,
        onEditRequested = { backstack.navigate("editpersonalinfo") },
        onEditPasswordRequested = { backstack.navigate("changepassword") },
        onLoginRequested = { email -> backstack.navigateToLogin(email = email) },
    )
}

/**
 * Route `editpersonalinfo`: once saved, the personal info it came from is replaced by one showing
 * the confirmation toast.
 */
@Composable
fun EditPersonalInfoContent(backstack: AppNavigator, host: NavHostController) {
    EditPersonalInfoScreen(
        viewModel = hiltViewModel(),
        onBackRequested = backstack::goBack,
        onPersonalInfoRequested = { toast ->
            host.popBackStack("personalinfo?toast={toast}", inclusive = true)
            backstack.navigateToPersonalInfo(toast)
        },
    )
}

/** Route `subscription`: the opt-in switches. */
@Composable
fun SubscriptionContent(backstack: AppNavigator) {
    SubscriptionScreen(model = hiltViewModel(), onBackRequested = backstack::goBack)
}

/** Route `subscription_deeplink`: the subscriptions above home. */
@Composable
fun SubscriptionDeeplinkContent(backstack: AppNavigator) {
    LaunchedEffect(Unit) {
        backstack.navigateToHome()
        backstack.navigate("subscription")
    }
}

/** Route `webview?url=`: the page, whose app links open their routes. */
@Composable
fun WebViewContent(backstack: AppNavigator) {
    WebViewScreen(
        onBackRequested = backstack::goBack,
        model = hiltViewModel(),
        onDeeplinkExecutionRequested = { route -> backstack.navigate(route) },
    )
}

/** Route `webviewwithoutanimation?url=`: the same page, shown without the slide transition. */
@Composable
fun WebViewWithoutAnimationContent(backstack: AppNavigator) = WebViewContent(backstack)
