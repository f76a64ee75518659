/*
 * A thin wrapper over the deprecated framework PreferenceManager, with the warning suppressed,
 * that returns the package's default preferences file for any context.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The default shared preferences of the app (the framework's PreferenceManager), as read and
 * written by the consent module.
 */
object PreferencesProvider {
    @Suppress("DEPRECATION")
    fun defaultPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
