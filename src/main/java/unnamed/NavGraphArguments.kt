/*
 * Turns each route argument and each transition into a small named function object that the
 * navigation graph can pass to its builders. RouteArgument fills a NavArgumentBuilder with a type,
 * a nullability and a default, and each subclass only picks those three values. SlideEnter and
 * SlideExit produce the matching animations, and their named subclasses reuse them unchanged, so
 * every pushed screen animates the same way.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType

// The arguments of NavGraphRegistrar's routes: their types and defaults, as their view models read
// them from the SavedStateHandle. The Int some take is the variant their caller passes; unused.
open class RouteArgument(private val navType: NavType<*>, private val default: Any?, private val isNullable: Boolean = false) :
    (NavArgumentBuilder) -> Unit {
    /**
     * A default is always set, so every argument is optional in its route, and a view model reads
     * the default when a caller leaves the argument out.
     */
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = navType
        // A null default is only valid for a nullable type, which is why only the URL arguments
        // pass isNullable = true.
        builder.nullable = isNullable
        builder.defaultValue = default
    }
}

class IsUserConnectedArgument : RouteArgument(NavType.BoolType, false)
class HasNewVersionArgument : RouteArgument(NavType.BoolType, false)
class LoginEmailArgument : RouteArgument(NavType.StringType, "")
/**
 * A route that omits this argument gets -1.
 */
class LoginToastArgument : RouteArgument(NavType.IntType, -1)
class ForgottenPasswordEmailArgument : RouteArgument(NavType.StringType, "")
class CreateAccountEmailArgument : RouteArgument(NavType.StringType, "")
class AccountValidationEmailArgument : RouteArgument(NavType.StringType, "")
class WebViewUrlArgument : RouteArgument(NavType.StringType, null, true)
class StaticWebViewUrlArgument(variant: Int) : RouteArgument(NavType.StringType, null, true)
class RestaurantIdArgument : RouteArgument(NavType.StringType, "")
class RestaurantRefArgument : RouteArgument(NavType.StringType, "")
class EditPersonalInfoToastArgument : RouteArgument(NavType.StringType, "")
class ChangePasswordToastArgument : RouteArgument(NavType.StringType, "")
class RewardCodeArgument : RouteArgument(NavType.StringType, "")
/**
 * A LongType default has to be a Long value such as 0L; an Int literal would not match the type.
 */
class CouponQrIdArgument : RouteArgument(NavType.LongType, 0L)
class DoubleBackArgument(variant: Int) : RouteArgument(NavType.BoolType, false)
class CouponIdArgument(variant: Int) : RouteArgument(NavType.LongType, 0L)
class UpdatePasswordTokenArgument : RouteArgument(NavType.StringType, "")
class FavoriteRestaurantIdArgument : RouteArgument(NavType.StringType, "")
class FavoriteRestaurantRefArgument : RouteArgument(NavType.StringType, "")
class DeeplinkTokenArgument : RouteArgument(NavType.StringType, "")

// The routes' transitions: a pushed screen slides in from the end and slides back out there.
open class SlideEnter : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    // SlideDirection.Start moves content toward the start edge, so the new screen comes in from
    // the end side, and the direction mirrors in right-to-left layouts.
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start)
}

open class SlideExit : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Sliding toward the end sends the leaving screen out on the side the entering one came from.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
}

/**
 * These classes differ from SlideEnter and SlideExit only in their type name, and the variant
 * parameters some of them take are never read.
 */
class SlideInTransition : SlideEnter()
class SlideOutTransition : SlideExit()
class CreateAccountEnterTransition : SlideEnter()
class CreateAccountExitTransition : SlideExit()
class WebViewEnterTransition : SlideEnter()
class WebViewExitTransition : SlideExit()
class CreateFidelityEnterTransition(variant: Int) : SlideEnter()
class CreateFidelityExitTransition(variant: Int) : SlideExit()
class PersonalInfoEnterTransition(variant: Int) : SlideEnter()
class PersonalInfoExitTransition(variant: Int) : SlideExit()
class SubscriptionEnterTransition : SlideEnter()
class SubscriptionExitTransition : SlideExit()
class EditPersonalInfoEnterTransition : SlideEnter()
class EditPersonalInfoExitTransition : SlideExit()
class ChangePasswordEnterTransition : SlideEnter()
class ChangePasswordExitTransition(variant: Int) : SlideExit()
