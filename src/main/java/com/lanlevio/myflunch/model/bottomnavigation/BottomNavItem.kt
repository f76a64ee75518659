/*
 * Fixed set of bottom navigation destinations, each pairing a title string, an icon drawable and a
 * navigation route.
 */
package com.lanlevio.myflunch.model.bottomnavigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dev.Flunch1.R

sealed class BottomNavItem(@StringRes val title: Int, @DrawableRes val icon: Int, val route: String) {
    object Home : BottomNavItem(R.string.main_navigation_home, R.drawable.ic_24home, "home")
    object Restaurants : BottomNavItem(R.string.main_navigation_restaurants, R.drawable.ic_24plat, "restaurants")
    /**
     * Only this route declares a query argument, fidelitytab, written as a placeholder in braces.
     */
    object Fidelity : BottomNavItem(R.string.main_navigation_fidelity, R.drawable.ic_24fpts, "fidelity?fidelitytab={fidelitytab}")
    object Profile : BottomNavItem(R.string.main_navigation_profile, R.drawable.ic_24user, "profile")
}
