/*
 * Bundles the context and default preferences for the migration step.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * What the one-time start-up migration works on: the application context (for the legacy consent
 * database) and the default preferences, where the consent module kept its saved choice.
 */
class MigrationManager(val context: Context) {
    /**
     * Resolved once, when the manager is built, from the context it was given.
     */
    val preferences: SharedPreferences = PreferencesProvider.defaultPreferences(context)
}
