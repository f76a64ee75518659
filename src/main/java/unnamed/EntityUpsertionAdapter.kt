/*
 * An upsert done as update-then-insert. handle returns how many rows the subclass's UPDATE
 * changed, and only a count of 0 leads to the insert.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection

// Updates the entity's row through the subclass's UPDATE, or inserts it when no row has its key.
abstract class EntityUpsertionAdapter<T> : EntityDeleteOrUpdateAdapter<T>() {
    protected abstract val insertAdapter: EntityInsertAdapter<T>

    fun upsert(connection: SQLiteConnection, entity: T) {
        if (handle(connection, entity) == 0) {
            insertAdapter.insert(connection, entity)
        }
    }
}
