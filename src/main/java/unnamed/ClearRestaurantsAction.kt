/*
 * Deletes every row of the restaurants table on the given connection, closing the prepared
 * statement even when stepping throws.
 */
package unnamed

import androidx.sqlite.SQLiteConnection

class ClearRestaurantsAction : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare("DELETE FROM restaurants")
        try {
            statement.step()
        } finally {
            statement.close()
        }
    }
}
