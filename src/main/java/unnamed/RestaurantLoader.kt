/*
 * Maps the rows of the restaurants table into Restaurant entities, keeping only rows whose status
 * is not 0, sorted by name. It resolves every column index by name first, then steps through the
 * result row by row, reading nullable columns as null. The statement is closed before the list is
 * returned.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.lanlevio.myflunch.model.restaurant.entities.Restaurant

/**
 * Implements the function type, so an instance can be passed anywhere a (SQLiteConnection) ->
 * List<Restaurant> is expected.
 */
class RestaurantLoader : (SQLiteConnection) -> List<Restaurant> {
    override fun invoke(connection: SQLiteConnection): List<Restaurant> {
        // In SQL a NULL status compares as NULL, not true, so != 0 drops rows with a NULL status
        // as well as those with 0. SQLite sorts NULL names first.
        val statement = connection.prepare("SELECT * FROM restaurants WHERE status != 0 ORDER BY name")
        val list = ArrayList<Restaurant>()
        try {
            // Indices are looked up once before stepping, so the table's column order doesn't
            // matter, and a missing column throws before any row is read.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val referenceIndex = getColumnIndexOrThrow(statement, "reference")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            val firstLineIndex = getColumnIndexOrThrow(statement, "addressFirstLine")
            val secondLineIndex = getColumnIndexOrThrow(statement, "addressSecondLine")
            val thirdLineIndex = getColumnIndexOrThrow(statement, "addressThirdLine")
            val departmentIndex = getColumnIndexOrThrow(statement, "department")
            val regionIndex = getColumnIndexOrThrow(statement, "region")
            val postalCodeIndex = getColumnIndexOrThrow(statement, "postalCode")
            val cityIndex = getColumnIndexOrThrow(statement, "city")
            val latitudeIndex = getColumnIndexOrThrow(statement, "latitude")
            val longitudeIndex = getColumnIndexOrThrow(statement, "longitude")
            val phoneIndex = getColumnIndexOrThrow(statement, "phone")
            // Each step() moves to the next row and returns false after the last one, so an empty
            // result gives an empty list.
            while (statement.step()) {
                // Unlike every other column, the id is read without an isNull check.
                val id = statement.getText(idIndex)
                val ref = if (statement.isNull(referenceIndex)) null else statement.getText(referenceIndex)
                val nameStr = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                // Status is read as a Long and narrowed with toInt(), so a value outside the Int
                // range would wrap.
                val stat = if (statement.isNull(statusIndex)) null else statement.getLong(statusIndex).toInt()
                val firstLine = if (statement.isNull(firstLineIndex)) null else statement.getText(firstLineIndex)
                val secondLine = if (statement.isNull(secondLineIndex)) null else statement.getText(secondLineIndex)
                val thirdLine = if (statement.isNull(thirdLineIndex)) null else statement.getText(thirdLineIndex)
                val department = if (statement.isNull(departmentIndex)) null else statement.getText(departmentIndex)
                val region = if (statement.isNull(regionIndex)) null else statement.getText(regionIndex)
                val postalCode = if (statement.isNull(postalCodeIndex)) null else statement.getText(postalCodeIndex)
                val city = if (statement.isNull(cityIndex)) null else statement.getText(cityIndex)
                val latitude = if (statement.isNull(latitudeIndex)) null else statement.getDouble(latitudeIndex)
                val longitude = if (statement.isNull(longitudeIndex)) null else statement.getDouble(longitudeIndex)
                val phone = if (statement.isNull(phoneIndex)) null else statement.getText(phoneIndex)
                list.add(
                    Restaurant(
                        id = id,
                        reference = ref,
                        name = nameStr,
                        status = stat,
                        addressFirstLine = firstLine,
                        addressSecondLine = secondLine,
                        addressThirdLine = thirdLine,
                        department = department,
                        region = region,
                        postalCode = postalCode,
                        city = city,
                        latitude = latitude,
                        longitude = longitude,
                        phone = phone
                    )
                );
            }
        } finally {
            // Running in finally releases the statement even when an index lookup or a row read
            // throws.
            statement.close()
        }
        return list;
    }
}
