/*
 * Runs a Room-style query that loads restaurants whose status is not zero, left-joined with their
 * special schedules. It groups the rows into an ordered map from each restaurant to its schedule
 * list. With variant 0 it prepares the statement on the given connection, resolves the duplicated
 * column names, steps through every row building a Restaurant and an optional
 * RestaurantSpecialSchedule, and then closes the statement. Any other variant returns Unit. The
 * map is returned as Any?, so callers must cast it.
 */
package unnamed

import androidx.room.AmbiguousColumnResolver
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lanlevio.myflunch.model.restaurant.entities.Restaurant
import com.lanlevio.myflunch.model.restaurant.entities.RestaurantSpecialSchedule

/**
 * variant is fixed at construction and read on each invoke; only 0 does any work.
 */
class RestaurantScheduleQuery(val variant: Int) : Function1<Any?, Any?> {
    /**
     * When variant is 0, _connection must be a SQLiteConnection or the cast below throws
     * ClassCastException; for other variants it is never touched.
     */
    override fun invoke(_connection: Any?): Any? {
        when (variant) {
            0 -> {
                // LEFT JOIN keeps restaurants with no special schedule as one row with null
                // schedule columns, while a restaurant with n schedules gives n rows. status != 0
                // also drops rows whose status is NULL, since that comparison is not true in SQL.
                val _sql: String = "SELECT * FROM restaurants LEFT JOIN restaurantsSpecialSchedules ON restaurants.id == restaurantsSpecialSchedules.restaurantId WHERE status != 0 ORDER BY name"
                val _stmt: SQLiteStatement = (_connection as SQLiteConnection).prepare(_sql)
                val _collectionRestaurantSpecialSchedule: LinkedHashMap<Restaurant, MutableList<RestaurantSpecialSchedule>>
                // The finally closes the prepared statement whether the loop finishes or throws;
                // on a throw nothing is returned.
                try {
                    val statement = _stmt
                    // SELECT * returns two columns named id, so the resolver maps each listed name
                    // to its result index. mapping[0] holds the restaurant columns and mapping[1]
                    // the schedule columns, each in the order listed here. The reads below index
                    // these arrays by position, so reordering a list means changing those indexes
                    // too.
                    val mapping = AmbiguousColumnResolver.resolve(statement.getColumnNames(), arrayOf<Array<String>>(arrayOf<String>(
                      "id", "reference", "name", "status", "addressFirstLine", "addressSecondLine", "addressThirdLine", "department", "region", "postalCode", "city", "latitude", "longitude", "phone"),
                      arrayOf<String>("id", "restaurantId", "beginAt", "enAt", "openDay", "closeDay", "openTime", "closeTime", "closed")))
                    // LinkedHashMap keeps first-insertion order, so restaurants come out in the
                    // ORDER BY name order. Example: rows (A,s1), (A,s2), (B,nulls) give
                    // {A:[s1,s2], B:[]}, provided the two A objects are equal as map keys.
                    _collectionRestaurantSpecialSchedule = LinkedHashMap<Restaurant, MutableList<RestaurantSpecialSchedule>>()
                    // step() advances one row and returns false after the last one; an empty
                    // result leaves the map empty.
                    while (statement.step()) {
                        val _item: Restaurant
                        val _tmpId: String
                        // The restaurant id is read with no null check, unlike the other
                        // restaurant columns, which map SQL NULL to Kotlin null.
                        _tmpId = statement.getText(mapping.get(0)[0])
                        val _tmpReference: String?
                        if (statement.isNull(mapping.get(0)[1])) {
                            _tmpReference = null
                        } else {
                            _tmpReference = statement.getText(mapping.get(0)[1])
                        }
                        val _tmpName: String?
                        if (statement.isNull(mapping.get(0)[2])) {
                            _tmpName = null
                        } else {
                            _tmpName = statement.getText(mapping.get(0)[2])
                        }
                        val _tmpStatus: Int?
                        if (statement.isNull(mapping.get(0)[3])) {
                            _tmpStatus = null
                        } else {
                            // toInt keeps the low 32 bits of the stored integer, so a value
                            // outside the Int range changes; for example, 4294967297 becomes 1.
                            _tmpStatus = statement.getLong(mapping.get(0)[3]).toInt()
                        }
                        val _tmpAddressFirstLine: String?
                        if (statement.isNull(mapping.get(0)[4])) {
                            _tmpAddressFirstLine = null
                        } else {
                            _tmpAddressFirstLine = statement.getText(mapping.get(0)[4])
                        }
                        val _tmpAddressSecondLine: String?
                        if (statement.isNull(mapping.get(0)[5])) {
                            _tmpAddressSecondLine = null
                        } else {
                            _tmpAddressSecondLine = statement.getText(mapping.get(0)[5])
                        }
                        val _tmpAddressThirdLine: String?
                        if (statement.isNull(mapping.get(0)[6])) {
                            _tmpAddressThirdLine = null
                        } else {
                            _tmpAddressThirdLine = statement.getText(mapping.get(0)[6])
                        }
                        val _tmpDepartment: String?
                        if (statement.isNull(mapping.get(0)[7])) {
                            _tmpDepartment = null
                        } else {
                            _tmpDepartment = statement.getText(mapping.get(0)[7])
                        }
                        val _tmpRegion: String?
                        if (statement.isNull(mapping.get(0)[8])) {
                            _tmpRegion = null
                        } else {
                            _tmpRegion = statement.getText(mapping.get(0)[8])
                        }
                        val _tmpPostalCode: String?
                        if (statement.isNull(mapping.get(0)[9])) {
                            _tmpPostalCode = null
                        } else {
                            _tmpPostalCode = statement.getText(mapping.get(0)[9])
                        }
                        val _tmpCity: String?
                        if (statement.isNull(mapping.get(0)[10])) {
                            _tmpCity = null
                        } else {
                            _tmpCity = statement.getText(mapping.get(0)[10])
                        }
                        val _tmpLatitude: Double?
                        if (statement.isNull(mapping.get(0)[11])) {
                            _tmpLatitude = null
                        } else {
                            _tmpLatitude = statement.getDouble(mapping.get(0)[11])
                        }
                        val _tmpLongitude: Double?
                        if (statement.isNull(mapping.get(0)[12])) {
                            _tmpLongitude = null
                        } else {
                            _tmpLongitude = statement.getDouble(mapping.get(0)[12])
                        }
                        val _tmpPhone: String?
                        if (statement.isNull(mapping.get(0)[13])) {
                            _tmpPhone = null
                        } else {
                            _tmpPhone = statement.getText(mapping.get(0)[13])
                        }
                        // Each row builds a fresh Restaurant, even when the same restaurant
                        // repeats across its schedule rows.
                        _item = Restaurant(_tmpId, _tmpReference, _tmpName, _tmpStatus, _tmpAddressFirstLine, _tmpAddressSecondLine, _tmpAddressThirdLine, _tmpDepartment, _tmpRegion, _tmpPostalCode, _tmpCity, _tmpLatitude, _tmpLongitude, _tmpPhone)
                        var _tmpRelation: MutableList<RestaurantSpecialSchedule>
                        // Rows of one restaurant share one list only if the rebuilt Restaurant
                        // equals the existing key. The list is created and stored on first sight,
                        // so a restaurant with no schedules still ends up with an empty list.
                        if (_collectionRestaurantSpecialSchedule.containsKey(_item)) {
                            _tmpRelation = _collectionRestaurantSpecialSchedule.getValue(_item)
                        } else {
                            _tmpRelation = ArrayList<RestaurantSpecialSchedule>()
                            _collectionRestaurantSpecialSchedule.put(_item, _tmpRelation)
                        }
                        val _tmpRelation_1: RestaurantSpecialSchedule?
                        // A restaurant without special schedules yields a row whose joined columns are all null
                        if (statement.isNull(mapping.get(1)[0]) && statement.isNull(mapping.get(1)[1]) && statement.isNull(mapping.get(1)[2]) && statement.isNull(mapping.get(1)[3]) && statement.isNull(mapping.get(1)[4]) && statement.isNull(mapping.get(1)[5]) && statement.isNull(mapping.get(1)[6]) && statement.isNull(mapping.get(1)[7]) && statement.isNull(mapping.get(1)[8])) {
                            _tmpRelation_1 = null
                        } else {
                            val _tmpId_1: Int
                            // Here id and restaurantId are read without null checks, and the id is
                            // narrowed to Int the same way as status.
                            _tmpId_1 = statement.getLong(mapping.get(1)[0]).toInt()
                            val _tmpRestaurantId: String
                            _tmpRestaurantId = statement.getText(mapping.get(1)[1])
                            val _tmpBeginAt: String?
                            if (statement.isNull(mapping.get(1)[2])) {
                                _tmpBeginAt = null
                            } else {
                                _tmpBeginAt = statement.getText(mapping.get(1)[2])
                            }
                            val _tmpEnAt: String?
                            if (statement.isNull(mapping.get(1)[3])) {
                                _tmpEnAt = null
                            } else {
                                _tmpEnAt = statement.getText(mapping.get(1)[3])
                            }
                            val _tmpOpenDay: String?
                            if (statement.isNull(mapping.get(1)[4])) {
                                _tmpOpenDay = null
                            } else {
                                _tmpOpenDay = statement.getText(mapping.get(1)[4])
                            }
                            val _tmpCloseDay: String?
                            if (statement.isNull(mapping.get(1)[5])) {
                                _tmpCloseDay = null
                            } else {
                                _tmpCloseDay = statement.getText(mapping.get(1)[5])
                            }
                            val _tmpOpenTime: String?
                            if (statement.isNull(mapping.get(1)[6])) {
                                _tmpOpenTime = null
                            } else {
                                _tmpOpenTime = statement.getText(mapping.get(1)[6])
                            }
                            val _tmpCloseTime: String?
                            if (statement.isNull(mapping.get(1)[7])) {
                                _tmpCloseTime = null
                            } else {
                                _tmpCloseTime = statement.getText(mapping.get(1)[7])
                            }
                            val _tmp: Int?
                            if (statement.isNull(mapping.get(1)[8])) {
                                _tmp = null
                            } else {
                                _tmp = statement.getLong(mapping.get(1)[8]).toInt()
                            }
                            // The closed column is stored as an integer: NULL stays null, 0 maps
                            // to false, and any other value, such as 1 or 2, maps to true.
                            val _tmpClosed: Boolean?
                            if (_tmp == null) {
                                _tmpClosed = null
                            } else {
                                _tmpClosed = (_tmp != 0)
                            }
                            _tmpRelation_1 = RestaurantSpecialSchedule(_tmpId_1, _tmpRestaurantId, _tmpBeginAt, _tmpEnAt, _tmpOpenDay, _tmpCloseDay, _tmpOpenTime, _tmpCloseTime, _tmpClosed)
                        }
                        // A null schedule leaves the restaurant's list unchanged, so the list can
                        // stay empty.
                        if (_tmpRelation_1 != null) {
                            _tmpRelation.add(_tmpRelation_1)
                        }
                    }
                } finally {
                    _stmt.close()
                }
                // This is returned only after the statement is closed; its values are the mutable
                // lists built above.
                return _collectionRestaurantSpecialSchedule
            }
            // Placement block that places nothing
            else -> return Unit
        }
    }
}
