/*
 * Function object that writes the held rows through the writer's delegate on the given connection.
 */
package unnamed

import androidx.sqlite.SQLiteConnection

class ConnectionBatchWriter(
    val writer: BatchWriterDao,
    val rows: List<Any?>
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        writer.delegate.writeAll(connection, rows)
    }
}
