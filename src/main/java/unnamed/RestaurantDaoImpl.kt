/*
 * Room data access for restaurants and their weekly and special schedules, with every call run
 * through RoomCalls.performSuspending on the database. Reads either hand over query objects or use
 * inline ConnectionUseCase objects; these prepare a statement, bind the argument, map columns by
 * name and close the statement in finally. Writes run one of the three insert adapters, each an
 * INSERT OR REPLACE that binds entity fields in column order.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSchedule
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule

/**
 * Reads pass the flags (true, false) to performSuspending, and writes pass (false, true). The
 * queries live in their own classes (RestaurantLoader, RestaurantScheduleLoader...).
 */
class RestaurantDaoImpl(
    val __db: RoomDatabase,
) : RestaurantDataSource {
    /**
     * Restaurant rows replace any existing row with a conflicting key, so saving a list again
     * refreshes it. Every nullable field is bound as NULL rather than skipped, and parameter
     * indexes follow the column list from 1 to 14.
     */
    val __insertAdapterOfRestaurant: EntityInsertAdapter<Restaurant> = object : EntityInsertAdapter<Restaurant>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `restaurants` (`id`,`reference`,`name`,`status`,`addressFirstLine`,`addressSecondLine`,`addressThirdLine`,`department`,`region`,`postalCode`,`city`,`latitude`,`longitude`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Restaurant) {
            // id is bound without a null check; it is the one restaurant column the adapter always
            // treats as present.
            statement.bindText(1, entity.id)
            if (entity.reference == null) statement.bindNull(2) else statement.bindText(2, entity.reference)
            if (entity.name == null) statement.bindNull(3) else statement.bindText(3, entity.name)
            // status is an integer widened to long for binding, and it is read back with toInt.
            if (entity.status == null) statement.bindNull(4) else statement.bindLong(4, entity.status.toLong())
            if (entity.addressFirstLine == null) statement.bindNull(5) else statement.bindText(5, entity.addressFirstLine)
            if (entity.addressSecondLine == null) statement.bindNull(6) else statement.bindText(6, entity.addressSecondLine)
            if (entity.addressThirdLine == null) statement.bindNull(7) else statement.bindText(7, entity.addressThirdLine)
            if (entity.department == null) statement.bindNull(8) else statement.bindText(8, entity.department)
            if (entity.region == null) statement.bindNull(9) else statement.bindText(9, entity.region)
            if (entity.postalCode == null) statement.bindNull(10) else statement.bindText(10, entity.postalCode)
            if (entity.city == null) statement.bindNull(11) else statement.bindText(11, entity.city)
            // Coordinates are stored as REAL through bindDouble.
            if (entity.latitude == null) statement.bindNull(12) else statement.bindDouble(12, entity.latitude)
            if (entity.longitude == null) statement.bindNull(13) else statement.bindDouble(13, entity.longitude)
            if (entity.phone == null) statement.bindNull(14) else statement.bindText(14, entity.phone)
        }
    }

    /**
     * The schedule ids are AUTOINCREMENT: nullif turns the id 0 of a new row into NULL, so SQLite
     * assigns one.
     */
    val __insertAdapterOfRestaurantSchedule: EntityInsertAdapter<RestaurantSchedule> = object : EntityInsertAdapter<RestaurantSchedule>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `restaurantsSchedules` (`id`,`restaurantId`,`openDay`,`closeDay`,`openTime`,`closeTime`) VALUES (nullif(?, 0),?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: RestaurantSchedule) {
            // An id of 5 is kept and, with OR REPLACE, overwrites row 5; an id of 0 becomes NULL
            // and gets a fresh rowid.
            statement.bindLong(1, entity.id.toLong())
            // restaurantId is bound unconditionally, like the restaurant's own id.
            statement.bindText(2, entity.restaurantId)
            if (entity.openDay == null) statement.bindNull(3) else statement.bindText(3, entity.openDay)
            if (entity.closeDay == null) statement.bindNull(4) else statement.bindText(4, entity.closeDay)
            if (entity.openTime == null) statement.bindNull(5) else statement.bindText(5, entity.openTime)
            if (entity.closeTime == null) statement.bindNull(6) else statement.bindText(6, entity.closeTime)
        }
    }

    val __insertAdapterOfRestaurantSpecialSchedule: EntityInsertAdapter<RestaurantSpecialSchedule> = object : EntityInsertAdapter<RestaurantSpecialSchedule>() {
        // Nine columns: the weekly schedule columns plus beginAt, enAt and closed, with the same
        // nullif id rule as weekly schedules.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `restaurantsSpecialSchedules` (`id`,`restaurantId`,`beginAt`,`enAt`,`openDay`,`closeDay`,`openTime`,`closeTime`,`closed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: RestaurantSpecialSchedule) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.restaurantId)
            if (entity.beginAt == null) statement.bindNull(3) else statement.bindText(3, entity.beginAt)
            if (entity.enAt == null) statement.bindNull(4) else statement.bindText(4, entity.enAt)
            if (entity.openDay == null) statement.bindNull(5) else statement.bindText(5, entity.openDay)
            if (entity.closeDay == null) statement.bindNull(6) else statement.bindText(6, entity.closeDay)
            if (entity.openTime == null) statement.bindNull(7) else statement.bindText(7, entity.openTime)
            if (entity.closeTime == null) statement.bindNull(8) else statement.bindText(8, entity.closeTime)
            // closed is stored as 1 or 0, and null stays NULL.
            if (entity.closed == null) statement.bindNull(9) else statement.bindLong(9, if (entity.closed) 1L else 0L)
        }
    }

    public override suspend fun fetchRestaurants(): List<Restaurant> =
        RoomCalls.performSuspending(__db, RestaurantLoader(), true, false)

    /**
     * Each restaurant is a map key holding its weekly schedules, as RestaurantScheduleLoader
     * builds them.
     */
    public override suspend fun fetchCachedRestaurantLists(): Map<Restaurant, List<RestaurantSchedule>> =
        RoomCalls.performSuspending(__db, RestaurantScheduleLoader(), true, false)

    /**
     * Variant 0 of RestaurantScheduleQuery is the restaurant and special-schedule join.
     */
    @Suppress("UNCHECKED_CAST")
    public override suspend fun fetchSchedules(): Map<Restaurant, List<RestaurantSpecialSchedule>> =
        RoomCalls.performSuspending(__db, RestaurantScheduleQuery(0), true, false) as Map<Restaurant, List<RestaurantSpecialSchedule>>

    /**
     * Restaurants are looked up by their reference, the key the API and favoriteRestaurantId use.
     */
    public override suspend fun fetchRestaurant(reference: String): Restaurant? =
        RoomCalls.performSuspending(__db, RestaurantByReferenceQuery(reference), true, false)

    /**
     * Returns the first restaurant whose name equals the given one, whatever the case, or null.
     */
    public override suspend fun findRestaurantByName(name: String): Restaurant? = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<Restaurant?> {
        // Only the first matching row is read, and the query has no ORDER BY, so when several
        // restaurants share a name, the one returned follows SQLite's row order.
        override fun invoke(connection: SQLiteConnection): Restaurant? {
            // UPPER on both sides makes the match case-insensitive; SQLite's built-in UPPER folds
            // ASCII letters only, so "é" and "É" still differ.
            val stmt: SQLiteStatement = connection.prepare("SELECT * FROM restaurants WHERE UPPER(name) = UPPER(?)")
            try {
                stmt.bindText(1, name)
                // Column indexes are looked up by name once, before stepping, so the mapping does
                // not depend on column order, and getColumnIndexOrThrow fails if a column is
                // missing. i[0] is id and i[13] is phone.
                val i = arrayOf("id", "reference", "name", "status", "addressFirstLine", "addressSecondLine", "addressThirdLine",
                    "department", "region", "postalCode", "city", "latitude", "longitude", "phone").map { getColumnIndexOrThrow(stmt, it) }
                // When no row matches, null is returned before anything is built.
                if (!stmt.step()) return null
                // These helpers turn a NULL column into null, so each nullable field is read in
                // one call; c indexes i, not the statement.
                fun text(c: Int): String? = if (stmt.isNull(i[c])) null else stmt.getText(i[c])
                fun real(c: Int): Double? = if (stmt.isNull(i[c])) null else stmt.getDouble(i[c])
                // Arguments follow the Restaurant constructor order: id is read as non-null text,
                // and status is narrowed back from long to Int.
                return Restaurant(stmt.getText(i[0]), text(1), text(2), if (stmt.isNull(i[3])) null else stmt.getLong(i[3]).toInt(),
                    text(4), text(5), text(6), text(7), text(8), text(9), text(10), real(11), real(12), text(13))
            } finally {
                // Closing in finally releases the statement on an early return and on an exception
                // alike.
                stmt.close()
            }
        }
    }, true, false)

    public override suspend fun fetchRestaurantSchedules(restaurantId: String): List<RestaurantSchedule> = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<List<RestaurantSchedule>> {
        override fun invoke(connection: SQLiteConnection): List<RestaurantSchedule> {
            val stmt: SQLiteStatement = connection.prepare("SELECT * FROM restaurantsSchedules WHERE restaurantId = ?")
            try {
                stmt.bindText(1, restaurantId)
                // The same by-name index lookup as above, here for the six schedule columns.
                val i = arrayOf("id", "restaurantId", "openDay", "closeDay", "openTime", "closeTime").map { getColumnIndexOrThrow(stmt, it) }
                fun text(c: Int): String? = if (stmt.isNull(i[c])) null else stmt.getText(i[c])
                val result = ArrayList<RestaurantSchedule>()
                // Every row is collected; a restaurant with no schedules gets an empty list, never
                // null.
                while (stmt.step()) {
                    // id is narrowed from long to Int, and restaurantId is read as non-null.
                    result.add(RestaurantSchedule(stmt.getLong(i[0]).toInt(), stmt.getText(i[1]), text(2), text(3), text(4), text(5)))
                }
                return result
            } finally {
                stmt.close()
            }
        }
    }, true, false)

    public override suspend fun fetchRestaurantSpecialSchedules(restaurantId: String): List<RestaurantSpecialSchedule> =
        RoomCalls.performSuspending(__db, SpecialScheduleQuery(restaurantId), true, false)

    public override suspend fun clearRestaurants(): Unit =
        RoomCalls.performSuspending(__db, ClearRestaurantsAction(), false, true)

    public override suspend fun saveRestaurants(restaurants: List<Restaurant>): Unit = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            // insert binds and runs the adapter's statement once per list element, so an empty
            // list writes nothing.
            __insertAdapterOfRestaurant.insert(connection, restaurants)
        }
    }, false, true)

    public override suspend fun saveSchedules(schedules: List<RestaurantSchedule>): Unit = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            // Because of nullif, schedules saved with id 0 get new ids each time, so saving the
            // same zero-id list twice adds rows rather than replacing them, unless another unique
            // constraint matches.
            __insertAdapterOfRestaurantSchedule.insert(connection, schedules)
        }
    }, false, true)

    public override suspend fun saveSpecialSchedules(specialSchedules: List<RestaurantSpecialSchedule>): Unit = RoomCalls.performSuspending(__db, object :
        ConnectionUseCase<Unit> {
        override fun invoke(connection: SQLiteConnection) {
            // Special schedules follow the same id rule, so zero ids also add new rows on each
            // save.
            __insertAdapterOfRestaurantSpecialSchedule.insert(connection, specialSchedules)
        }
    }, false, true)
}
