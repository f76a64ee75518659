/*
 * Adapts the package's database calls to Room. Work on a connection is a plain function from
 * connection to result, run through Room's suspending helper, and the migration's index step is
 * empty.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

// The Room and SQLite driver types that the database code of this package names otherwise.
typealias ConnectionUseCase<R> = (SQLiteConnection) -> R

object RoomCalls {
    // Room's performSuspending, with the block before the read-only and transaction flags.
    suspend fun <R> performSuspending(db: RoomDatabase, block: ConnectionUseCase<R>, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)
}

object IndexHelper {
    // The schema declares no index (its validation expects none), so a migration adds none.
    fun createIndices(connection: SQLiteConnection) {}
}
