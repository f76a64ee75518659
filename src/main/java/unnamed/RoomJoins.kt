package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

// The Room and SQLite driver types that the database code of this package names otherwise.
typealias OpenDelegate = androidx.room.RoomOpenDelegate
typealias ValidationResult = androidx.room.RoomOpenDelegate.ValidationResult
typealias RoomDatabaseInstance = androidx.sqlite.SQLiteConnection
typealias SQLiteConnection = androidx.sqlite.SQLiteConnection
typealias SQLiteStatement = androidx.sqlite.SQLiteStatement
typealias Transaction = RoomDatabase
typealias EntityInsertionAdapter<T> = androidx.room.EntityInsertAdapter<T>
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
