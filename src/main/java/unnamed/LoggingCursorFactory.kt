/*
 * Creates SQLite cursors and hands each query to a QueryBinder first. newCursor wraps the
 * SQLiteQuery in a BoundProgram and passes it to bindTo. It then returns a plain SQLiteCursor over
 * the same driver, table and query.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class LoggingCursorFactory(
    val logger: QueryBinder,
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?,
    ): Cursor {
        // The non-null assertion throws if the database passes a null query.
        val message = BoundProgram(query!!)
        logger.bindTo(message)
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
