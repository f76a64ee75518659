/*
 * Looks up one restaurant row by its reference column with a prepared SQLite statement and maps it
 * to a Restaurant, returning null when no row matches. Column positions are resolved by name once
 * before stepping. Each nullable column is checked with isNull before it is read. The statement is
 * closed in a finally block whether mapping succeeds or throws.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.lanlevio.myflunch.model.restaurant.entities.Restaurant

class RestaurantByReferenceQuery(private val reference: String) : (SQLiteConnection) -> Restaurant? {
    override fun invoke(connection: SQLiteConnection): Restaurant? {
        // SELECT * takes the column set from the table, so every name looked up below must exist;
        // otherwise getColumnIndexOrThrow throws before any row is read.
        val stmt = connection.prepare("SELECT * FROM restaurants WHERE reference = ?")
        try {
            // Parameter indexes start at 1, so index 1 binds the single placeholder.
            stmt.bindText(1, reference)
            // Looking columns up by name rather than by fixed position keeps the mapping correct
            // if the table's column order changes.
            val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
            val _columnIndexOfReference = getColumnIndexOrThrow(stmt, "reference")
            val _columnIndexOfName = getColumnIndexOrThrow(stmt, "name")
            val _columnIndexOfStatus = getColumnIndexOrThrow(stmt, "status")
            val _columnIndexOfAddressFirstLine = getColumnIndexOrThrow(stmt, "addressFirstLine")
            val _columnIndexOfAddressSecondLine = getColumnIndexOrThrow(stmt, "addressSecondLine")
            val _columnIndexOfAddressThirdLine = getColumnIndexOrThrow(stmt, "addressThirdLine")
            val _columnIndexOfDepartment = getColumnIndexOrThrow(stmt, "department")
            val _columnIndexOfRegion = getColumnIndexOrThrow(stmt, "region")
            val _columnIndexOfPostalCode = getColumnIndexOrThrow(stmt, "postalCode")
            val _columnIndexOfCity = getColumnIndexOrThrow(stmt, "city")
            val _columnIndexOfLatitude = getColumnIndexOrThrow(stmt, "latitude")
            val _columnIndexOfLongitude = getColumnIndexOrThrow(stmt, "longitude")
            val _columnIndexOfPhone = getColumnIndexOrThrow(stmt, "phone")
            // Only the first row is read. step returns false when nothing matches, which gives
            // null. If several rows share a reference, the remaining rows are ignored.
            return if (stmt.step()) {
                val _tmpId: String
                // id is read without a null check because Restaurant takes a non-null String for
                // it.
                _tmpId = stmt.getText(_columnIndexOfId)
                val _tmpReference: String?
                if (stmt.isNull(_columnIndexOfReference)) {
                    _tmpReference = null
                } else {
                    _tmpReference = stmt.getText(_columnIndexOfReference)
                }
                val _tmpName: String?
                if (stmt.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = stmt.getText(_columnIndexOfName)
                }
                val _tmpStatus: Int?
                if (stmt.isNull(_columnIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    // The column is read as a 64-bit integer and narrowed with toInt, so values
                    // outside the Int range wrap; for example, 4294967297 becomes 1.
                    _tmpStatus = stmt.getLong(_columnIndexOfStatus).toInt()
                }
                val _tmpAddressFirstLine: String?
                if (stmt.isNull(_columnIndexOfAddressFirstLine)) {
                    _tmpAddressFirstLine = null
                } else {
                    _tmpAddressFirstLine = stmt.getText(_columnIndexOfAddressFirstLine)
                }
                val _tmpAddressSecondLine: String?
                if (stmt.isNull(_columnIndexOfAddressSecondLine)) {
                    _tmpAddressSecondLine = null
                } else {
                    _tmpAddressSecondLine = stmt.getText(_columnIndexOfAddressSecondLine)
                }
                val _tmpAddressThirdLine: String?
                if (stmt.isNull(_columnIndexOfAddressThirdLine)) {
                    _tmpAddressThirdLine = null
                } else {
                    _tmpAddressThirdLine = stmt.getText(_columnIndexOfAddressThirdLine)
                }
                val _tmpDepartment: String?
                if (stmt.isNull(_columnIndexOfDepartment)) {
                    _tmpDepartment = null
                } else {
                    _tmpDepartment = stmt.getText(_columnIndexOfDepartment)
                }
                val _tmpRegion: String?
                if (stmt.isNull(_columnIndexOfRegion)) {
                    _tmpRegion = null
                } else {
                    _tmpRegion = stmt.getText(_columnIndexOfRegion)
                }
                val _tmpPostalCode: String?
                if (stmt.isNull(_columnIndexOfPostalCode)) {
                    _tmpPostalCode = null
                } else {
                    _tmpPostalCode = stmt.getText(_columnIndexOfPostalCode)
                }
                val _tmpCity: String?
                if (stmt.isNull(_columnIndexOfCity)) {
                    _tmpCity = null
                } else {
                    _tmpCity = stmt.getText(_columnIndexOfCity)
                }
                val _tmpLatitude: Double?
                if (stmt.isNull(_columnIndexOfLatitude)) {
                    _tmpLatitude = null
                } else {
                    // A null coordinate column gives a null latitude or longitude, not 0.0.
                    _tmpLatitude = stmt.getDouble(_columnIndexOfLatitude)
                }
                val _tmpLongitude: Double?
                if (stmt.isNull(_columnIndexOfLongitude)) {
                    _tmpLongitude = null
                } else {
                    _tmpLongitude = stmt.getDouble(_columnIndexOfLongitude)
                }
                val _tmpPhone: String?
                if (stmt.isNull(_columnIndexOfPhone)) {
                    _tmpPhone = null
                } else {
                    _tmpPhone = stmt.getText(_columnIndexOfPhone)
                }
                // Named arguments tie each value to its field, whatever the constructor's
                // parameter order.
                Restaurant(
                    id = _tmpId,
                    reference = _tmpReference,
                    name = _tmpName,
                    status = _tmpStatus,
                    addressFirstLine = _tmpAddressFirstLine,
                    addressSecondLine = _tmpAddressSecondLine,
                    addressThirdLine = _tmpAddressThirdLine,
                    department = _tmpDepartment,
                    region = _tmpRegion,
                    postalCode = _tmpPostalCode,
                    city = _tmpCity,
                    latitude = _tmpLatitude,
                    longitude = _tmpLongitude,
                    phone = _tmpPhone
                )
            } else {
                null
            }
        } finally {
            // Closing in finally releases the statement on every path, including a null result and
            // an exception from a missing column.
            stmt.close()
        }
    }
}
