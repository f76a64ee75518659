/*
 * Given a Context, builds a one-element list holding a PrefsMigration for the settings'
 * preferences name, set up with the retained keys, a migration condition over MigrationKeys.keys
 * and a migration action.
 */
package unnamed

import android.content.Context

class SharedPrefsMigrationFactory(@JvmField val settings: DataStoreEditor) : Function1<Context, Any?> {

    override fun invoke(context: Context): Any? {
        val name = settings.preferencesName
        val keysToMigrate = MigrationKeys.keys
        val shouldRunMigration = MigrationCondition(keysToMigrate, null)
        val migrate = MigrationAction(3, null)
        return MigrationLists.listOf(
            PrefsMigration(
                context,
                name,
                RetainedKeys.keys,
                shouldRunMigration,
                migrate
            )
        )
    }

}
