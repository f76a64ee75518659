/*
 * Runs one left join of restaurants with their schedules, keeps rows whose status is not 0, orders
 * them by name, and folds the flat rows into a map from each restaurant to its schedules. Both
 * tables have an id column, so column positions are resolved per table before reading. Rows are
 * grouped by restaurant equality in first-seen order, and a restaurant with no schedules still
 * gets an empty list. The statement is closed whether reading succeeds or throws.
 */
package unnamed

import androidx.room.AmbiguousColumnResolver
import androidx.sqlite.SQLiteConnection
import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule

/** Loads restaurants with a non-zero status, each mapped to its list of schedules */
class RestaurantScheduleLoader : (SQLiteConnection) -> Map<Restaurant, List<RestaurantSchedule>> {
    override fun invoke(db: SQLiteConnection): Map<Restaurant, List<RestaurantSchedule>> {
        val statement = db.prepare(
            "SELECT * FROM restaurants LEFT JOIN restaurantsSchedules ON restaurants.id " +
            "== restaurantsSchedules.restaurantId WHERE status != 0 ORDER BY name"
        )
        try {
            // Returns one index array per table, in the order given. So maps[0][k] is the k-th
            // restaurant column and maps[1][k] is the k-th schedule column, with the duplicate id
            // split between them.
            val maps = AmbiguousColumnResolver.resolve(
                statement.getColumnNames(),
                arrayOf(
                    arrayOf("id", "reference", "name", "status", "addressFirstLine",
                        "addressSecondLine", "addressThirdLine", "department", "region",
                        "postalCode", "city", "latitude", "longitude", "phone"),
                    arrayOf("id", "restaurantId", "openDay", "closeDay", "openTime", "closeTime"),
                )
            )

            // A linked map keeps restaurants in the ORDER BY name order of their first appearance.
            val result = linkedMapOf<Restaurant, MutableList<RestaurantSchedule>>()

            while (statement.step()) {
                // Each joined row rebuilds the restaurant, so the grouping below depends on
                // Restaurant equality matching rows of the same restaurant.
                val res = Restaurant(
                    id = statement.getText(maps[0][0]),
                    reference = if (statement.isNull(maps[0][1])) null else statement.getText(maps[0][1]),
                    name = if (statement.isNull(maps[0][2])) null else statement.getText(maps[0][2]),
                    status = if (statement.isNull(maps[0][3])) null
                        else statement.getLong(maps[0][3]).toInt(),
                    addressFirstLine = if (statement.isNull(maps[0][4])) null else statement.getText(maps[0][4]),
                    addressSecondLine = if (statement.isNull(maps[0][5])) null else statement.getText(maps[0][5]),
                    addressThirdLine = if (statement.isNull(maps[0][6])) null else statement.getText(maps[0][6]),
                    department = if (statement.isNull(maps[0][7])) null else statement.getText(maps[0][7]),
                    region = if (statement.isNull(maps[0][8])) null else statement.getText(maps[0][8]),
                    postalCode = if (statement.isNull(maps[0][9])) null else statement.getText(maps[0][9]),
                    city = if (statement.isNull(maps[0][10])) null else statement.getText(maps[0][10]),
                    latitude = if (statement.isNull(maps[0][11])) null else statement.getDouble(maps[0][11]),
                    longitude = if (statement.isNull(maps[0][12])) null else statement.getDouble(maps[0][12]),
                    phone = if (statement.isNull(maps[0][13])) null else statement.getText(maps[0][13]),
                )

                // The first row of a restaurant creates its list, and later rows with an equal
                // restaurant append to it.
                val schedules = if (result.containsKey(res)) {
                    result.getValue(res) as MutableList<RestaurantSchedule>
                } else {
                    val lst = ArrayList<RestaurantSchedule>()
                    result[res] = lst
                    lst
                }

                // A left join with no matching schedule leaves all six schedule columns null; in
                // that case only the empty list is kept.
                val hasSchedule = !statement.isNull(maps[1][0]) || !statement.isNull(maps[1][1]) ||
                        !statement.isNull(maps[1][2]) || !statement.isNull(maps[1][3]) ||
                        !statement.isNull(maps[1][4]) || !statement.isNull(maps[1][5])

                if (hasSchedule) {
                    // id and restaurantId are read without null checks, so they must be set
                    // whenever any schedule column is.
                    schedules.add(RestaurantSchedule(
                        id = statement.getLong(maps[1][0]).toInt(),
                        restaurantId = statement.getText(maps[1][1]),
                        openDay = if (statement.isNull(maps[1][2])) null else statement.getText(maps[1][2]),
                        closeDay = if (statement.isNull(maps[1][3])) null else statement.getText(maps[1][3]),
                        openTime = if (statement.isNull(maps[1][4])) null else statement.getText(maps[1][4]),
                        closeTime = if (statement.isNull(maps[1][5])) null else statement.getText(maps[1][5]),
                    ))
                }
            }
            return result
        } finally {
            statement.close()
        }
    }
}
