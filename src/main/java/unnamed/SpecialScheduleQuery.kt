/*
 * Loads a restaurant's special schedules when invoked with a connection. It prepares one
 * parameterized query, resolves the column indexes once, maps each row into a
 * RestaurantSpecialSchedule and always closes the statement.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule

class SpecialScheduleQuery(
    val restaurantId: String,
) : Function1<SQLiteConnection, ArrayList<RestaurantSpecialSchedule>> {

    override fun invoke(_connection: SQLiteConnection): ArrayList<RestaurantSpecialSchedule> {
        // Rows come in ascending beginAt order; in SQLite, rows whose beginAt is NULL sort first.
        val _stmt = _connection.prepare("SELECT * FROM restaurantsSpecialSchedules WHERE restaurantId = ? ORDER BY beginAt")
        try {
            // Parameter indexes are 1-based, so index 1 fills the single placeholder.
            _stmt.bindText(1, this.restaurantId)
            // Each lookup throws if the column is absent from the result, and all of them run
            // before the first step, so the loop only reads by index.
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfRestaurantId = getColumnIndexOrThrow(_stmt, "restaurantId")
            val _columnIndexOfBeginAt = getColumnIndexOrThrow(_stmt, "beginAt")
            val _columnIndexOfEnAt = getColumnIndexOrThrow(_stmt, "enAt")
            val _columnIndexOfOpenDay = getColumnIndexOrThrow(_stmt, "openDay")
            val _columnIndexOfCloseDay = getColumnIndexOrThrow(_stmt, "closeDay")
            val _columnIndexOfOpenTime = getColumnIndexOrThrow(_stmt, "openTime")
            val _columnIndexOfCloseTime = getColumnIndexOrThrow(_stmt, "closeTime")
            val _columnIndexOfClosed = getColumnIndexOrThrow(_stmt, "closed")
            val arrayList = ArrayList<RestaurantSpecialSchedule>()
            while (_stmt.step()) {
                val id = _stmt.getLong(_columnIndexOfId).toInt()
                val restaurantId = _stmt.getText(_columnIndexOfRestaurantId)

                // Nullable text columns are tested with isNull first, so SQL NULL maps to Kotlin
                // null.
                val beginAt = if (_stmt.isNull(_columnIndexOfBeginAt)) null else _stmt.getText(_columnIndexOfBeginAt)
                val enAt = if (_stmt.isNull(_columnIndexOfEnAt)) null else _stmt.getText(_columnIndexOfEnAt)
                val openDay = if (_stmt.isNull(_columnIndexOfOpenDay)) null else _stmt.getText(_columnIndexOfOpenDay)
                val closeDay = if (_stmt.isNull(_columnIndexOfCloseDay)) null else _stmt.getText(_columnIndexOfCloseDay)
                val openTime = if (_stmt.isNull(_columnIndexOfOpenTime)) null else _stmt.getText(_columnIndexOfOpenTime)
                val closeTime = if (_stmt.isNull(_columnIndexOfCloseTime)) null else _stmt.getText(_columnIndexOfCloseTime)
                var closed: Boolean? = null

                // closed is stored as an integer: NULL stays null, 0 gives false, and any other
                // value, for example 1 or -1, gives true.
                val intClosed: Int? = if (_stmt.isNull(_columnIndexOfClosed)) null else _stmt.getLong(_columnIndexOfClosed).toInt()
                if (intClosed != null) {
                    val boolClosed = intClosed != 0
                    closed = boolClosed
                }
                arrayList.add(RestaurantSpecialSchedule(id, restaurantId, beginAt, enAt, openDay, closeDay, openTime, closeTime, closed))
            }
            // A query that matches no rows yields an empty list, not null.
            return arrayList
        } finally {
            // Runs on every exit, including a missing column or a failed step.
            _stmt.close()
        }
    }
}
