/*
 * Drives navigation setup from one object. In the graph branch it adds every destination to a
 * NavGraphBuilder as a composable whose route string lists its optional query parameters in
 * braces. In the back-stack branch it mirrors the latest entry into state before handing the entry
 * on. Destinations are registered in source order, each route string once, and each content lambda
 * captures the same AppNavigator. Routes that need typed values or defaults pass navArgument
 * definitions built from small argument objects, and several add enter and exit transition
 * objects, some of them created with an integer argument. Five destinations also get the
 * NavHostController cast from callback: createfidelity, editpersonalinfo, changepassword, couponqr
 * and authentication.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlin.Unit

/**
 * One function object that does one of two jobs, picked by routeKind. With 0 it takes a NavBackStackEntry,
 * stores it in the MutableState held in target and then passes it to callback. With any other value
 * it takes a NavGraphBuilder and registers every destination on it. Here target is the
 * AppNavigator and callback the host view model. The types of raw, target and callback are checked
 * only by the casts in invoke. A mismatch with routeKind throws ClassCastException there, not at
 * construction.
 */
class NavGraphRegistrar(
    @JvmField val routeKind: Int,
    @JvmField val target: Any?,
    @JvmField val callback: Any?,
) : (Any?) -> Unit {

    /**
     * The branch is picked only by routeKind, so a given instance always does the same job. raw is
     * cast without a prior type check, so a value of the wrong type fails with ClassCastException,
     * and a null raw fails in either branch because both casts are to non-null types.
     */
    override fun invoke(raw: Any?) {
        when (routeKind) {
            // In the back-stack branch the entry is written to the state before the callback runs,
            // so code that reads the state from inside the callback already sees this entry.
            0 -> {
                val entry = raw as NavBackStackEntry
                // Because of type erasure, only the MutableState part of this cast is checked at
                // runtime; the NavBackStackEntry? element type is not verified.
                val state = target as MutableState<NavBackStackEntry?>
                state.value = entry
                // Likewise, this cast only checks that callback is a one-argument function; a
                // function expecting a different parameter type fails when it is invoked, not
                // here.
                val cb = callback as (NavBackStackEntry) -> Unit
                cb.invoke(entry)
            }
            else -> {
                // All composable registrations happen synchronously inside this call, while the
                // content lambdas run later, when each destination is shown.
                val builder = raw as NavGraphBuilder
                // The navigator is captured by each content lambda below, so all destinations
                // share this one instance.
                val backstack = target as AppNavigator

                // load
                builder.composable("load") { LoadContent(backstack) }
                // onboarding
                builder.composable(
                    route = "onboarding?isUserConnected={isUserConnected}",
                    arguments = listOf(navArgument("isUserConnected", IsUserConnectedArgument())),
                ) { OnboardingContent(backstack) }
                // login
                builder.composable(
                    route = "login?hasNewVersionAvailable={hasNewVersionAvailable}&email={email}&toast={toast}",
                    arguments = listOf(
                        navArgument("hasNewVersionAvailable", HasNewVersionArgument()),
                        navArgument("email", LoginEmailArgument()),
                        navArgument("toast", LoginToastArgument()),
                    ),
                ) { LoginContent(backstack) }
                // home
                builder.composable("home") { HomeContent(backstack) }
                // fidelity
                builder.composable("fidelity?fidelitytab={fidelitytab}") { FidelityContent(backstack) }
                // restaurants
                builder.composable("restaurants") { RestaurantsContent(backstack) }
                // profile
                builder.composable("profile") { ProfileContent(backstack) }
                // forgottenpassword
                builder.composable(
                    route = "forgottenpassword?email={email}",
                    arguments = listOf(navArgument("email", ForgottenPasswordEmailArgument())),
                    enterTransition = SlideInTransition(),
                    exitTransition = SlideOutTransition(),
                ) { ForgottenPasswordContent(backstack) }
                // createaccount
                builder.composable(
                    route = "createaccount?email={email}",
                    arguments = listOf(navArgument("email", CreateAccountEmailArgument())),
                    enterTransition = CreateAccountEnterTransition(),
                    exitTransition = CreateAccountExitTransition(),
                ) { CreateAccountContent(backstack) }
                // accountvalidation
                builder.composable(
                    route = "accountvalidation?email={email}",
                    arguments = listOf(navArgument("email", AccountValidationEmailArgument())),
                ) { AccountValidationContent(backstack) }
                // webview
                builder.composable(
                    route = "webview?url={url}",
                    arguments = listOf(navArgument("url", WebViewUrlArgument())),
                    enterTransition = WebViewEnterTransition(),
                    exitTransition = WebViewExitTransition(),
                ) { WebViewContent(backstack) }
                // webviewwithoutanimation
                builder.composable(
                    route = "webviewwithoutanimation?url={url}",
                    arguments = listOf(navArgument("url", StaticWebViewUrlArgument(0))),
                ) { WebViewWithoutAnimationContent(backstack) }
                // createfidelity
                builder.composable(
                    route = "createfidelity",
                    enterTransition = CreateFidelityEnterTransition(0),
                    exitTransition = CreateFidelityExitTransition(0),
                ) { CreateFidelityContent(backstack, callback as NavHostController) }
                // personalinfo
                builder.composable(
                    route = "personalinfo?toast={toast}",
                    enterTransition = PersonalInfoEnterTransition(1),
                    exitTransition = PersonalInfoExitTransition(0),
                ) { PersonalInfoContent(backstack) }
                // subscription
                builder.composable(
                    route = "subscription",
                    enterTransition = SubscriptionEnterTransition(),
                    exitTransition = SubscriptionExitTransition(),
                ) { SubscriptionContent(backstack) }
                // restaurantcard
                builder.composable(
                    route = "restaurantcard?restaurantid={restaurantid}&restaurantref={restaurantref}",
                    arguments = listOf(
                        navArgument("restaurantid", RestaurantIdArgument()),
                        navArgument("restaurantref", RestaurantRefArgument()),
                    ),
                ) { RestaurantCardContent(backstack) }
                // editpersonalinfo
                val host = callback as NavHostController
                // host is cast once, just before this registration. A callback that is not a
                // NavHostController therefore throws here, after the earlier routes have already
                // been added to builder. createfidelity above casts inside its content lambda
                // instead, so for that route the failure surfaces only when its screen is
                // composed.
                builder.composable(
                    route = "editpersonalinfo",
                    arguments = listOf(navArgument("toast", EditPersonalInfoToastArgument())),
                    enterTransition = EditPersonalInfoEnterTransition(),
                    exitTransition = EditPersonalInfoExitTransition(),
                ) { EditPersonalInfoContent(backstack, host) }
                // changepassword
                builder.composable(
                    route = "changepassword",
                    arguments = listOf(navArgument("toast", ChangePasswordToastArgument())),
                    enterTransition = ChangePasswordEnterTransition(),
                    exitTransition = ChangePasswordExitTransition(0),
                ) { ChangePasswordContent(backstack, host) }
                // fidelitycard
                builder.composable("fidelitycard") { FidelityCardContent(backstack) }
                // reward
                builder.composable(
                    route = "reward?code={code}",
                    arguments = listOf(navArgument("code", RewardCodeArgument())),
                ) { RewardContent(backstack) }
                // couponqr
                builder.composable(
                    route = "couponqr?id={id}&doubleback={doubleback}",
                    arguments = listOf(
                        navArgument("id", CouponQrIdArgument()),
                        navArgument("doubleback", DoubleBackArgument(1)),
                    ),
                ) { CouponQrContent(backstack, host) }
                // coupon
                builder.composable(
                    route = "coupon?id={id}",
                    arguments = listOf(navArgument("id", CouponIdArgument(0))),
                ) { CouponContent(backstack) }
                // weakpassword
                builder.composable("weakpassword") { WeakPasswordContent(backstack) }
                // updatepassword
                builder.composable(
                    route = "updatepassword?token={token}",
                    arguments = listOf(navArgument("token", UpdatePasswordTokenArgument())),
                ) { UpdatePasswordContent(backstack) }
                // maintenance
                builder.composable("maintenance") { MaintenanceContent(backstack) }
                // authentication
                builder.composable("authentication") { AuthenticationContent(backstack, host) }
                // home_deeplink
                builder.composable("home_deeplink") { HomeDeeplinkContent(backstack) }
                // subscription_deeplink
                builder.composable("subscription_deeplink") { SubscriptionDeeplinkContent(backstack) }
                // fidelity-coupons_deeplink
                builder.composable("fidelity-coupons_deeplink") { FidelityCouponsDeeplinkContent(backstack) }
                // fidelity-rewards_deeplink
                builder.composable("fidelity-rewards_deeplink") { FidelityRewardsDeeplinkContent(backstack) }
                // fidelitycard_deeplink
                builder.composable("fidelitycard_deeplink") { FidelityCardDeeplinkContent(backstack) }
                // profile_deeplink
                builder.composable("profile_deeplink") { ProfileDeeplinkContent(backstack) }
                // restaurantcard_deeplink
                builder.composable("restaurantcard_deeplink?restaurantname={restaurantname}") {
                    // Like the others, this content lambda ignores the back-stack entry that
                    // composable hands to content and passes only the navigator, so restaurantname
                    // is not given to the destination directly.
                    RestaurantCardDeeplinkContent(backstack)
                }
                // favorite_restaurantcard_deeplink
                builder.composable(
                    route = "favorite_restaurantcard_deeplink?restaurantid={restaurantid}&restaurantref={restaurantref}",
                    arguments = listOf(
                        navArgument("restaurantid", FavoriteRestaurantIdArgument()),
                        navArgument("restaurantref", FavoriteRestaurantRefArgument()),
                    ),
                ) { FavoriteRestaurantDeeplinkContent(backstack) }
                // updatepassword_deeplink
                builder.composable(
                    route = "updatepassword_deeplink?token={token}",
                    arguments = listOf(navArgument("token", DeeplinkTokenArgument())),
                ) { UpdatePasswordDeeplinkContent(backstack) }
            }
        }
    }
}
